package com.norrinix;

/**
 * An ad that lost, with the loader's reason (101: it expired).
 */
public class LossEvent extends AdEvent {
    public int reason;

    public LossEvent(AdInfo adInfo, int reason) {
        this.adInfo = adInfo;
        this.reason = reason;
    }
}
