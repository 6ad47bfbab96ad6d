package com.ap.android.trunk.sdk.ad.nativ.fit;

import com.ap.android.trunk.sdk.ad.api.AdViewInfo;

/**
 * Video events of an in-house native ad.
 */
public interface NativeAdListener2 {
    void onVideoSkipped(APINativeBase ad);

    void onCountdown(APINativeBase ad, int duration, int remaining);

    void onInteraction(APINativeBase ad, AdViewInfo info);

    void onInteractionStart(APINativeBase ad, AdViewInfo info, double value);

    void onInteractionEnd(APINativeBase ad, AdViewInfo info, double value);

    void onError(APINativeBase ad, String message);

    void onVideoComplete(APINativeBase ad);

    void onClosed(APINativeBase ad);
}
