package com.ap.android.trunk.sdk.ad.base;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;

/** Events of a wrap; each per-type callback routes them to its own names. */
public interface WrapADListener {
    void onAdConstructComplete(APADIntegrationHandler h);

    void onAdConstructFailed(APADIntegrationHandler h, String msg);

    void onAdFill(APADIntegrationHandler h);

    void onAdLoadSuccess(APADIntegrationHandler h);

    void onAdRequestOrLoadFailed(APADIntegrationHandler h, String msg);

    void onAdExposure(APADIntegrationHandler h);

    void onAdExposureFailed(APADIntegrationHandler h, String msg);

    void onAdClicked(APADIntegrationHandler h);

    void onAdClose(APADIntegrationHandler h);

    void onAdOpenLandingPage(APADIntegrationHandler h);

    void onAdCloseLandingPage(APADIntegrationHandler h);

    void onApplicationWillEnterBackground(APADIntegrationHandler h);
}
