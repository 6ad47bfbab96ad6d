/*
 * Full-screen callback for one SplashAD. Click, dismiss and the showed event go to SplashAD's
 * static notifiers, while show failure and impression go to JniLib1741142431 calls.
 */
package com.zalnorex.sdk.ad.platform.bees;

import androidx.annotation.NonNull;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.AdError;

final class SplashAD$2 extends ContentCallback {
    public final SplashAD splashAd;

    public SplashAD$2(SplashAD splashAd) {
        super();
        this.splashAd = splashAd;
    }

    @Override
    public final void onClicked() {
        SplashAD.notifyAdClicked(this.splashAd);
    }

    @Override
    public final void onDismissedFullScreenContent() {
        SplashAD.notifyAdClose(this.splashAd);
    }

    /**
     * Here exposure is reported when content is shown, whereas Interstitial$2 and VideoAd$2 report
     * it on impression.
     */
    @Override
    public final void onShowedFullScreenContent() {
        SplashAD.notifyAdExposure(this.splashAd);
    }

    @Override
    public final void onFailedToShowFullScreenContent(@NonNull AdError adError) {
        JniLib1741142431.cV(this, adError, 1376);
    }

    @Override
    public final void onImpression() {
        JniLib1741142431.cV(this, 1377);
    }
}
