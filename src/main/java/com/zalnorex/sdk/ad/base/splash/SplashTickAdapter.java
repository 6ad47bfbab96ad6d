package com.zalnorex.sdk.ad.base.splash;

import com.zalnorex.sdk.ad.splash.SplashAdView;
import com.fort.andJni.JniLib1741142431;

/**
 * Implements SplashAdView.SplashTickListener for the AdSplashWrapBase held in base; the
 * constructor and each of the three callbacks pass this object, any arguments and their own fixed
 * number to JniLib1741142431.cV.
 */
final class SplashTickAdapter implements SplashAdView.SplashTickListener {
    public AdSplashWrapBase base;

    public SplashTickAdapter(AdSplashWrapBase base) {
        JniLib1741142431.cV(this, base, 630);
    }

    @Override
    public final void onAdComplete() {
        JniLib1741142431.cV(this, 627);
    }

    @Override
    public final void onCountdown(int millisUntilFinished) {
        JniLib1741142431.cV(this, millisUntilFinished, 628);
    }

    @Override
    public final void onAdSkip() {
        JniLib1741142431.cV(this, 629);
    }
}
