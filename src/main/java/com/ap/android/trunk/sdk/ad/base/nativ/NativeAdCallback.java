package com.ap.android.trunk.sdk.ad.base.nativ;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.WrapADListener;

public interface NativeAdCallback extends WrapADListener {
    void onPrepare();

    void onConstructSuccess(APADIntegrationHandler h);

    void onConstructFail(APADIntegrationHandler h, String msg);

    void onLoadSuccess(APADIntegrationHandler h);

    void onLoadFail(APADIntegrationHandler h, String msg);

    void onAdReady(APADIntegrationHandler h);

    void onAdReadyFail(APADIntegrationHandler h, String msg);

    void onPresentSuccess(APADIntegrationHandler h);

    void onClick(APADIntegrationHandler h);

    void onPresentLanding(APADIntegrationHandler h);

    void onDismissLanding(APADIntegrationHandler h);

    void onApplicationWillEnterBackground(APADIntegrationHandler h);

    void onVideoStart(APADIntegrationHandler h);

    void onVideoComplete(APADIntegrationHandler h);

    void onVideoPause(APADIntegrationHandler h);

    void onVideoResume(APADIntegrationHandler h);

    @Override
    default void onAdConstructComplete(APADIntegrationHandler h) {
        onConstructSuccess(h);
    }

    @Override
    default void onAdConstructFailed(APADIntegrationHandler h, String msg) {
        onConstructFail(h, msg);
    }

    @Override
    default void onAdFill(APADIntegrationHandler h) {
        onLoadSuccess(h);
    }

    @Override
    default void onAdLoadSuccess(APADIntegrationHandler h) {
        onAdReady(h);
    }

    @Override
    default void onAdRequestOrLoadFailed(APADIntegrationHandler h, String msg) {
        onLoadFail(h, msg);
    }

    @Override
    default void onAdExposure(APADIntegrationHandler h) {
        onPresentSuccess(h);
    }

    @Override
    default void onAdExposureFailed(APADIntegrationHandler h, String msg) {
        onAdReadyFail(h, msg);
    }

    @Override
    default void onAdClicked(APADIntegrationHandler h) {
        onClick(h);
    }

    @Override
    default void onAdClose(APADIntegrationHandler h) {
    }

    @Override
    default void onAdOpenLandingPage(APADIntegrationHandler h) {
        onPresentLanding(h);
    }

    @Override
    default void onAdCloseLandingPage(APADIntegrationHandler h) {
        onDismissLanding(h);
    }
}
