package com.norrinix;

/**
 * Base of the events about one ad: the ad and when the event happened.
 */
public class AdEvent {
    public AdInfo adInfo;
    public long time = System.currentTimeMillis();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{time=" + time + ", adInfo=" + adInfo + "}";
    }
}
