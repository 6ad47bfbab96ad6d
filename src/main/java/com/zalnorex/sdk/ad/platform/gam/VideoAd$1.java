/*
 * Handles full-screen events for a shown VideoAd. Click, dismiss and impression events map onto
 * the ad's static notify helpers. onAdClicked, show failures and the shown event are each passed
 * to JniLib1741142431.cV under a distinct int tag.
 */
package com.zalnorex.sdk.ad.platform.gam;

import androidx.annotation.NonNull;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.AdError;

final class VideoAd$1 extends ContentCallback {
    public final VideoAd videoAd;

    public VideoAd$1(VideoAd videoAD){
        videoAd = videoAD;
    }

    @Override
    public final void onClicked() {
        VideoAd.notifyClicked(videoAd);
    }

    @Override
    public final void onDismissedFullScreenContent() {
        VideoAd.notifyClose(videoAd);
    }

    @Override
    public final void onImpression() {
        // Unlike SplashAD$2, exposure is reported here on impression rather than when the content
        // is shown.
        VideoAd.notifyExposure(videoAd);
    }

    @Override
    public final void onAdClicked() {
        JniLib1741142431.cV(this, 1967);
    }

    @Override
    public final void onFailedToShowFullScreenContent(@NonNull AdError adError) {
        JniLib1741142431.cV(this, adError, 1968);
    }

    @Override
    public final void onShowedFullScreenContent() {
        JniLib1741142431.cV(this, 1969);
    }
}
