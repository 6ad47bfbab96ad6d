/*
 * Load listener for one SplashAD, kept in a final field. The failure message or the loaded
 * AppOpenAd is passed to a JniLib1741142431 call with this listener as receiver.
 */
package com.zalnorex.sdk.ad.platform.bees;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.appopen.AppOpenAd;

final class SplashAD$1 extends SplashAD.SplashLoadCallback {
    public final SplashAD splashAd;

    public SplashAD$1(SplashAD splashAd) {
        super();
        this.splashAd = splashAd;
    }

    @Override
    public final void onAdFailedToLoad(String message) {
        JniLib1741142431.cV(this, message, 1374);
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        JniLib1741142431.cV(this, ad, 1375);
    }
}
