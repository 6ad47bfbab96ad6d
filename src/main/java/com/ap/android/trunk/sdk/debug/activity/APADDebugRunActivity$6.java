package com.ap.android.trunk.sdk.debug.activity;

import com.ap.android.trunk.sdk.ad.listener.APAdNativeListener;
import com.ap.android.trunk.sdk.ad.nativ.APAdNative;
import com.ap.android.trunk.sdk.core.others.APAdError;

final class APADDebugRunActivity$6 implements APAdNativeListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$6(APADDebugRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAPAdNativePresentSuccess(APAdNative nativeAd) {
        APADDebugRunActivity.postLog(activity, "onAPAdNativePresentSuccess");
    }

    @Override
    public final void onApAdNativeApplicationWillEnterBackground(APAdNative nativeAd) {
        APADDebugRunActivity.postLog(activity, "onApAdNativeApplicationWillEnterBackground");
    }

    @Override
    public final void onApAdNativeDidClick(APAdNative nativeAd) {
        APADDebugRunActivity.postLog(activity, "onApAdNativeDidClick");
    }

    @Override
    public final void onApAdNativeDidDismissLanding(APAdNative nativeAd) {
        APADDebugRunActivity.postLog(activity, "onApAdNativeDidDismissLanding");
    }

    @Override
    public final void onApAdNativeDidLoadFail(APAdNative nativeAd, APAdError e) {
        APADDebugRunActivity.postLog(activity, "onApAdNativeDidLoadFail: " + e.getCode() + " " + e.getMsg());
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onApAdNativeDidLoadSuccess(APAdNative nativeAd) {
        APADDebugRunActivity.postLog(activity, "onApAdNativeDidLoadSuccess");
        APADDebugRunActivity.enableShowButtonOf(activity);
    }

    @Override
    public final void onApAdNativeDidPresentLanding(APAdNative nativeAd) {
        APADDebugRunActivity.postLog(activity, "onApAdNativeDidPresentLanding");
    }
}
