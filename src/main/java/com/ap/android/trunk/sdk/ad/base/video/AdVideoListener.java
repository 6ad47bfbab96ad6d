package com.ap.android.trunk.sdk.ad.base.video;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.WrapADListener;

public interface AdVideoListener extends WrapADListener {
    void onConstructed(APADIntegrationHandler h);

    void onLoadSuccess(APADIntegrationHandler h);

    void onLoadFailed(APADIntegrationHandler h, String msg);

    void onVideoCached(APADIntegrationHandler h);

    void onShown(APADIntegrationHandler h);

    void onShowFailed(APADIntegrationHandler h, String msg);

    void onClicked(APADIntegrationHandler h);

    void onVideoStart(APADIntegrationHandler h);

    void onVideoPause(APADIntegrationHandler h);

    void onVideoResume(APADIntegrationHandler h);

    void onPlayComplete(APADIntegrationHandler h);

    void onSkip(APADIntegrationHandler h);

    void onDismiss();

    @Override
    default void onAdConstructComplete(APADIntegrationHandler h) {
        onConstructed(h);
    }

    @Override
    default void onAdConstructFailed(APADIntegrationHandler h, String msg) {
        onLoadFailed(h, msg);
    }

    @Override
    default void onAdFill(APADIntegrationHandler h) {
        onLoadSuccess(h);
    }

    @Override
    default void onAdLoadSuccess(APADIntegrationHandler h) {
        onVideoCached(h);
    }

    @Override
    default void onAdRequestOrLoadFailed(APADIntegrationHandler h, String msg) {
        onLoadFailed(h, msg);
    }

    @Override
    default void onAdExposure(APADIntegrationHandler h) {
        onShown(h);
    }

    @Override
    default void onAdExposureFailed(APADIntegrationHandler h, String msg) {
        onShowFailed(h, msg);
    }

    @Override
    default void onAdClicked(APADIntegrationHandler h) {
        onClicked(h);
    }

    @Override
    default void onAdClose(APADIntegrationHandler h) {
        onDismiss();
    }

    @Override
    default void onAdOpenLandingPage(APADIntegrationHandler h) {
    }

    @Override
    default void onAdCloseLandingPage(APADIntegrationHandler h) {
    }

    @Override
    default void onApplicationWillEnterBackground(APADIntegrationHandler h) {
    }
}
