/*
 * Full-screen callback for one VideoAd. Click, dismiss and impression are reported through
 * VideoAd's static notifiers. Show failure, the showed event and the onAdClicked hook go to
 * JniLib1741142431 calls.
 */
package com.zalnorex.sdk.ad.platform.bees;

import androidx.annotation.NonNull;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.AdError;

final class VideoAd$2 extends ContentCallback {
    public final VideoAd videoAd;

    public VideoAd$2(VideoAd videoAd) {
        super();
        this.videoAd = videoAd;
    }

    @Override
    public final void onClicked() {
        VideoAd.notifyAdClicked(this.videoAd);
    }

    @Override
    public final void onDismissedFullScreenContent() {
        VideoAd.notifyAdClose(this.videoAd);
    }

    @Override
    public final void onImpression() {
        VideoAd.notifyAdExposure(this.videoAd);
    }

    /**
     * Overrides ContentCallback's own onAdClicked and replaces the inherited body. onClicked above
     * still reports clicks to VideoAd.
     */
    @Override
    public final void onAdClicked() {
        JniLib1741142431.cV(this, 1385);
    }

    @Override
    public final void onFailedToShowFullScreenContent(@NonNull AdError adError) {
        JniLib1741142431.cV(this, adError, 1386);
    }

    @Override
    public final void onShowedFullScreenContent() {
        JniLib1741142431.cV(this, 1387);
    }
}
