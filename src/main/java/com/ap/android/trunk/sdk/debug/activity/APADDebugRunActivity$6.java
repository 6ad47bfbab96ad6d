package com.zalnorex.sdk.debug.activity;

import com.zalnorex.sdk.ad.listener.APAdNativeListener;
import com.zalnorex.sdk.ad.nativ.APAdNative;
import com.zalnorex.sdk.core.others.APAdError;
import com.fort.andJni.JniLib1741142431;

final class APADDebugRunActivity$6 implements APAdNativeListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$6(APADDebugRunActivity activity) {
        JniLib1741142431.cV(this, activity, 3675);
    }

    @Override
    public final void onAPAdNativePresentSuccess(APAdNative nativeAd) {
        JniLib1741142431.cV(this, nativeAd, 3668);
    }

    @Override
    public final void onApAdNativeApplicationWillEnterBackground(APAdNative nativeAd) {
        JniLib1741142431.cV(this, nativeAd, 3669);
    }

    @Override
    public final void onApAdNativeDidClick(APAdNative nativeAd) {
        JniLib1741142431.cV(this, nativeAd, 3670);
    }

    @Override
    public final void onApAdNativeDidDismissLanding(APAdNative nativeAd) {
        JniLib1741142431.cV(this, nativeAd, 3671);
    }

    @Override
    public final void onApAdNativeDidLoadFail(APAdNative nativeAd, APAdError e) {
        JniLib1741142431.cV(this, nativeAd, e, 3672);
    }

    @Override
    public final void onApAdNativeDidLoadSuccess(APAdNative nativeAd) {
        JniLib1741142431.cV(this, nativeAd, 3673);
    }

    @Override
    public final void onApAdNativeDidPresentLanding(APAdNative nativeAd) {
        JniLib1741142431.cV(this, nativeAd, 3674);
    }
}
