package com.zalnorex.sdk.debug.activity;

import com.zalnorex.sdk.ad.listener.APAdSplashListener;
import com.zalnorex.sdk.ad.splash.APAdSplash;
import com.zalnorex.sdk.core.others.APAdError;
import com.fort.andJni.JniLib1741142431;

final class APADDebugRunActivity$3 implements APAdSplashListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$3(APADDebugRunActivity activity) {
        JniLib1741142431.cV(this, activity, 3652);
    }

    @Override
    public final void onAPAdSplashApplicationWillEnterBackground(APAdSplash splash) {
        JniLib1741142431.cV(this, splash, 3640);
    }

    @Override
    public final void onAPAdSplashClick(APAdSplash splash) {
        JniLib1741142431.cV(this, splash, 3641);
    }

    @Override
    public final void onAPAdSplashDidAssembleViewFail(APAdSplash splash, APAdError e) {
        JniLib1741142431.cV(this, splash, e, 3642);
    }

    @Override
    public final void onAPAdSplashDidDismissLanding(APAdSplash splash) {
        JniLib1741142431.cV(this, splash, 3643);
    }

    @Override
    public final void onAPAdSplashDidPresentLanding(APAdSplash splash) {
        JniLib1741142431.cV(this, splash, 3644);
    }

    @Override
    public final void onAPAdSplashDismiss(APAdSplash splash) {
        JniLib1741142431.cV(this, splash, 3645);
    }

    @Override
    public final void onAPAdSplashLoadFail(APAdSplash splash, APAdError e) {
        JniLib1741142431.cV(this, splash, e, 3646);
    }

    @Override
    public final void onAPAdSplashLoadSuccess(APAdSplash splash) {
        JniLib1741142431.cV(this, splash, 3647);
    }

    @Override
    public final void onAPAdSplashPresentFail(APAdSplash splash, APAdError e) {
        JniLib1741142431.cV(this, splash, e, 3648);
    }

    @Override
    public final void onAPAdSplashPresentSuccess(APAdSplash splash) {
        JniLib1741142431.cV(this, splash, 3649);
    }

    @Override
    public final void onAPAdSplashPresentTimeLeft(long timeLeft) {
        JniLib1741142431.cV(this, timeLeft, 3650);
    }

    @Override
    public final void onAPAdSplashRenderSuccess(APAdSplash splash) {
        JniLib1741142431.cV(this, splash, 3651);
    }
}
