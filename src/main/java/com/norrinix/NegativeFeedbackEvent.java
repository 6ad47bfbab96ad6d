package com.norrinix;

/**
 * The user disliked an ad, with the reason they picked.
 */
public class NegativeFeedbackEvent extends AdEvent {
    public String reason;

    public NegativeFeedbackEvent(AdInfo adInfo, String reason) {
        this.adInfo = adInfo;
        this.reason = reason;
    }
}
