package com.ap.android.trunk.sdk.ad.base.banner;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.WrapADListener;

public interface BannerAdCallback extends WrapADListener {
    void onInit();

    void onCreated(APADIntegrationHandler h);

    void onFilled(APADIntegrationHandler h);

    void onLoaded(APADIntegrationHandler h);

    void onFailed(APADIntegrationHandler h, String msg);

    void onRendered(APADIntegrationHandler h);

    void onShown(APADIntegrationHandler h);

    void onShowFailed(APADIntegrationHandler h, String msg);

    void onClicked(APADIntegrationHandler h);

    void onClosed(APADIntegrationHandler h);

    void onLeftApplication(APADIntegrationHandler h);

    @Override
    default void onAdConstructComplete(APADIntegrationHandler h) {
        onCreated(h);
    }

    @Override
    default void onAdConstructFailed(APADIntegrationHandler h, String msg) {
        onFailed(h, msg);
    }

    @Override
    default void onAdFill(APADIntegrationHandler h) {
        onFilled(h);
    }

    @Override
    default void onAdLoadSuccess(APADIntegrationHandler h) {
        onLoaded(h);
    }

    @Override
    default void onAdRequestOrLoadFailed(APADIntegrationHandler h, String msg) {
        onFailed(h, msg);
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
        onClosed(h);
    }

    @Override
    default void onAdOpenLandingPage(APADIntegrationHandler h) {
    }

    @Override
    default void onAdCloseLandingPage(APADIntegrationHandler h) {
    }

    @Override
    default void onApplicationWillEnterBackground(APADIntegrationHandler h) {
        onLeftApplication(h);
    }
}
