/*
 * Receives the outcome of an app open ad load for one SplashAD. Both the loaded ad and a load
 * error are passed, together with this callback, to JniLib1741142431.cV under different int tags,
 * so neither outcome is handled in Java here.
 */
package com.zalnorex.sdk.ad.platform.gam;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

final class SplashAD$1 extends SplashAD.SplashLoadCallback {
    public final SplashAD splashAd;

    public SplashAD$1(SplashAD splashAD){
        splashAd = splashAD;
    }

    @Override
    public final void onAdLoaded(AppOpenAd arg1) {
        JniLib1741142431.cV(this, arg1, 1960);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError arg1) {
        JniLib1741142431.cV(this, arg1, 1959);
    }

}
