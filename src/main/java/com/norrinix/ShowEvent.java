package com.norrinix;

public class ShowEvent extends AdEvent {
    public int type;
    public int status;

    /**
     * Stamps the moment the ad was shown.
     */
    public void track() {
        time = System.currentTimeMillis();
    }
}
