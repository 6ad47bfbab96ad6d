/*
 * Handles full-screen events for a shown SplashAD. Click, dismiss and show events go straight to
 * the ad's static notify helpers. Show failures and impressions are instead passed to
 * JniLib1741142431.cV.
 */
package com.zalnorex.sdk.ad.platform.gam;

import androidx.annotation.NonNull;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.AdError;

final class SplashAD$2 extends ContentCallback {
    public final SplashAD splashAd;

    public SplashAD$2(SplashAD splashAD){ super();
        splashAd = splashAD;}

    @Override
    public final void onClicked() {
        SplashAD.notifyClicked(splashAd);
    }

    @Override
    public final void onDismissedFullScreenContent() {
        SplashAD.notifyClose(splashAd);
    }

    @Override
    public final void onFailedToShowFullScreenContent(@NonNull AdError arg3) {
        JniLib1741142431.cV(this, arg3, 1961);
    }

    @Override
    public final void onImpression() {
        JniLib1741142431.cV(this, 1962);
    }

    @Override
    public final void onShowedFullScreenContent() {
        // Exposure is reported as soon as the full-screen content is shown, not in onImpression.
        SplashAD.notifyExposure(splashAd);
    }
}
