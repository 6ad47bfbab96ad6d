package com.ap.android.trunk.sdk.ad.nativ.fit;

import com.ap.android.trunk.sdk.ad.api.AdViewInfo;

/**
 * Video events of an in-house native ad. The short names are those the video view calls.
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

    default void b(APINativeBase ad) {
        onVideoComplete(ad);
    }

    default void a(APINativeBase ad, String message) {
        onError(ad, message);
    }

    default void a(APINativeBase ad, int duration, int remaining) {
        onCountdown(ad, duration, remaining);
    }

    default void a(APINativeBase ad, AdViewInfo info) {
        onInteraction(ad, info);
    }

    default void a(APINativeBase ad, AdViewInfo info, double position) {
        onInteractionStart(ad, info, position);
    }

    default void b(APINativeBase ad, AdViewInfo info, double position) {
        onInteractionEnd(ad, info, position);
    }
}
