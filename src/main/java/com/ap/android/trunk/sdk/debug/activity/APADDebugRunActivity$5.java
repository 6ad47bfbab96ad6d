package com.ap.android.trunk.sdk.debug.activity;

import com.ap.android.trunk.sdk.ad.interstitial.APAdInterstitial;
import com.ap.android.trunk.sdk.ad.listener.APAdInterstitialListener;
import com.ap.android.trunk.sdk.core.others.APAdError;

final class APADDebugRunActivity$5 implements APAdInterstitialListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$5(APADDebugRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAPAdInterstitialDismiss(APAdInterstitial interstitial) {
        APADDebugRunActivity.postLog(activity, "onAPAdInterstitialDismiss");
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onApAdInterstitialApplicationWillEnterBackground(APAdInterstitial interstitial) {
        APADDebugRunActivity.postLog(activity, "onApAdInterstitialApplicationWillEnterBackground");
    }

    @Override
    public final void onApAdInterstitialClick(APAdInterstitial interstitial) {
        APADDebugRunActivity.postLog(activity, "onApAdInterstitialClick");
    }

    @Override
    public final void onApAdInterstitialDidDismissLanding(APAdInterstitial interstitial) {
        APADDebugRunActivity.postLog(activity, "onApAdInterstitialDidDismissLanding");
    }

    @Override
    public final void onApAdInterstitialDidPresentLanding(APAdInterstitial interstitial) {
        APADDebugRunActivity.postLog(activity, "onApAdInterstitialDidPresentLanding");
    }

    @Override
    public final void onApAdInterstitialLoadFail(APAdInterstitial interstitial, APAdError e) {
        APADDebugRunActivity.postLog(activity, "onApAdInterstitialLoadFail: " + e.getCode() + " " + e.getMsg());
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onApAdInterstitialLoadSuccess(APAdInterstitial interstitial) {
        APADDebugRunActivity.postLog(activity, "onApAdInterstitialLoadSuccess");
        APADDebugRunActivity.enableShowButtonOf(activity);
    }

    @Override
    public final void onApAdInterstitialPresentFail(APAdInterstitial interstitial, APAdError e) {
        APADDebugRunActivity.postLog(activity, "onApAdInterstitialPresentFail: " + e.getCode() + " " + e.getMsg());
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onApAdInterstitialPresentSuccess(APAdInterstitial interstitial) {
        APADDebugRunActivity.postLog(activity, "onApAdInterstitialPresentSuccess");
    }
}
