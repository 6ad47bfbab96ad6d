package com.norrinix;

public class ClickEvent extends AdEvent {
    public int type;
    public int status;
    public String shakeClick;
}
