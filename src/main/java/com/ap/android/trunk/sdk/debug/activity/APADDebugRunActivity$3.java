package com.ap.android.trunk.sdk.debug.activity;

import com.ap.android.trunk.sdk.ad.listener.APAdSplashListener;
import com.ap.android.trunk.sdk.ad.splash.APAdSplash;
import com.ap.android.trunk.sdk.core.others.APAdError;

final class APADDebugRunActivity$3 implements APAdSplashListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$3(APADDebugRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAPAdSplashApplicationWillEnterBackground(APAdSplash splash) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashApplicationWillEnterBackground");
    }

    @Override
    public final void onAPAdSplashClick(APAdSplash splash) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashClick");
    }

    @Override
    public final void onAPAdSplashDidAssembleViewFail(APAdSplash splash, APAdError e) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashDidAssembleViewFail: " + e.getCode() + " " + e.getMsg());
    }

    @Override
    public final void onAPAdSplashDidDismissLanding(APAdSplash splash) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashDidDismissLanding");
    }

    @Override
    public final void onAPAdSplashDidPresentLanding(APAdSplash splash) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashDidPresentLanding");
    }

    @Override
    public final void onAPAdSplashDismiss(APAdSplash splash) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashDismiss");
        APADDebugRunActivity.enableLoadButtonOf(activity);
        APADDebugRunActivity.getSplashContainer(activity).removeAllViews();
    }

    @Override
    public final void onAPAdSplashLoadFail(APAdSplash splash, APAdError e) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashLoadFail: " + e.getCode() + " " + e.getMsg());
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onAPAdSplashLoadSuccess(APAdSplash splash) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashLoadSuccess");
    }

    @Override
    public final void onAPAdSplashPresentFail(APAdSplash splash, APAdError e) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashPresentFail: " + e.getCode() + " " + e.getMsg());
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onAPAdSplashPresentSuccess(APAdSplash splash) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashPresentSuccess");
    }

    @Override
    public final void onAPAdSplashPresentTimeLeft(long timeLeft) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashPresentTimeLeft " + timeLeft);
    }

    @Override
    public final void onAPAdSplashRenderSuccess(APAdSplash splash) {
        APADDebugRunActivity.postLog(activity, "onAPAdSplashRenderSuccess");
    }
}
