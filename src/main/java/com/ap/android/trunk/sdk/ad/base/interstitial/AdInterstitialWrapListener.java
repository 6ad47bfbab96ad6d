package com.ap.android.trunk.sdk.ad.base.interstitial;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.WrapADListener;

public interface AdInterstitialWrapListener extends WrapADListener {
    void onConstructed(APADIntegrationHandler h);

    void onLoaded(APADIntegrationHandler h);

    void onReady(APADIntegrationHandler h);

    void onLoadFailed(APADIntegrationHandler h, String msg);

    void onShown(APADIntegrationHandler h);

    void onShowFailed(APADIntegrationHandler h, String msg);

    void onClicked(APADIntegrationHandler h);

    void onLandingPresented(APADIntegrationHandler h);

    void onLandingDismissed(APADIntegrationHandler h);

    void onEnterBackground(APADIntegrationHandler h);

    void onDismiss();

    void onVideoStart();

    void onVideoComplete();

    void onVideoSkipped();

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
        onLoaded(h);
    }

    @Override
    default void onAdLoadSuccess(APADIntegrationHandler h) {
        onReady(h);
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
        onLandingPresented(h);
    }

    @Override
    default void onAdCloseLandingPage(APADIntegrationHandler h) {
        onLandingDismissed(h);
    }

    @Override
    default void onApplicationWillEnterBackground(APADIntegrationHandler h) {
        onEnterBackground(h);
    }
}
