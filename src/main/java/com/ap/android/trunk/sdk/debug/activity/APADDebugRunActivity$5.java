package com.zalnorex.sdk.debug.activity;

import com.zalnorex.sdk.ad.interstitial.APAdInterstitial;
import com.zalnorex.sdk.ad.listener.APAdInterstitialListener;
import com.zalnorex.sdk.core.others.APAdError;
import com.fort.andJni.JniLib1741142431;

final class APADDebugRunActivity$5 implements APAdInterstitialListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$5(APADDebugRunActivity activity) {
        JniLib1741142431.cV(this, activity, 3667);
    }

    @Override
    public final void onAPAdInterstitialDismiss(APAdInterstitial interstitial) {
        JniLib1741142431.cV(this, interstitial, 3658);
    }

    @Override
    public final void onApAdInterstitialApplicationWillEnterBackground(APAdInterstitial interstitial) {
        JniLib1741142431.cV(this, interstitial, 3659);
    }

    @Override
    public final void onApAdInterstitialClick(APAdInterstitial interstitial) {
        JniLib1741142431.cV(this, interstitial, 3660);
    }

    @Override
    public final void onApAdInterstitialDidDismissLanding(APAdInterstitial interstitial) {
        JniLib1741142431.cV(this, interstitial, 3661);
    }

    @Override
    public final void onApAdInterstitialDidPresentLanding(APAdInterstitial interstitial) {
        JniLib1741142431.cV(this, interstitial, 3662);
    }

    @Override
    public final void onApAdInterstitialLoadFail(APAdInterstitial interstitial, APAdError e) {
        JniLib1741142431.cV(this, interstitial, e, 3663);
    }

    @Override
    public final void onApAdInterstitialLoadSuccess(APAdInterstitial interstitial) {
        JniLib1741142431.cV(this, interstitial, 3664);
    }

    @Override
    public final void onApAdInterstitialPresentFail(APAdInterstitial interstitial, APAdError e) {
        JniLib1741142431.cV(this, interstitial, e, 3665);
    }

    @Override
    public final void onApAdInterstitialPresentSuccess(APAdInterstitial interstitial) {
        JniLib1741142431.cV(this, interstitial, 3666);
    }
}
