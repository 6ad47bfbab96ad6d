package com.norrinix;

public class RenderEvent extends AdEvent {

    public RenderEvent(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
