package com.ap.android.trunk.sdk.ad.base.splash;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.WrapADListener;

public interface SplashAd extends WrapADListener {
    void onDismissLanding();

    void onPresentLanding();

    void onTimeLeft(long timeLeft);

    void onDismiss();

    void onClick(APADIntegrationHandler h);

    void onConstructed(APADIntegrationHandler h);

    void onLoadFailed(APADIntegrationHandler h, String msg);

    void onSkip(APADIntegrationHandler h);

    void onTimeout(APADIntegrationHandler h);

    void onConstructFailed(APADIntegrationHandler h);

    void onShowFailed(APADIntegrationHandler h, String msg);

    void onLoaded(APADIntegrationHandler h);

    void onRendered(APADIntegrationHandler h);

    void onImpression(APADIntegrationHandler h);

    void onPresented(APADIntegrationHandler h);

    @Override
    default void onAdConstructComplete(APADIntegrationHandler h) {
        onConstructed(h);
    }

    @Override
    default void onAdConstructFailed(APADIntegrationHandler h, String msg) {
        onConstructFailed(h);
    }

    @Override
    default void onAdFill(APADIntegrationHandler h) {
    }

    @Override
    default void onAdLoadSuccess(APADIntegrationHandler h) {
        onLoaded(h);
    }

    @Override
    default void onAdRequestOrLoadFailed(APADIntegrationHandler h, String msg) {
        onLoadFailed(h, msg);
    }

    @Override
    default void onAdExposure(APADIntegrationHandler h) {
        onImpression(h);
    }

    @Override
    default void onAdExposureFailed(APADIntegrationHandler h, String msg) {
        onShowFailed(h, msg);
    }

    @Override
    default void onAdClicked(APADIntegrationHandler h) {
        onClick(h);
    }

    @Override
    default void onAdClose(APADIntegrationHandler h) {
        onDismiss();
    }

    @Override
    default void onAdOpenLandingPage(APADIntegrationHandler h) {
        onPresentLanding();
    }

    @Override
    default void onAdCloseLandingPage(APADIntegrationHandler h) {
        onDismissLanding();
    }

    @Override
    default void onApplicationWillEnterBackground(APADIntegrationHandler h) {
    }
}
