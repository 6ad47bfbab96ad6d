package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.ExposureUtils;
import com.norrinix.Logger;
import com.norrinix.LossEvent;
import com.norrinix.ShowEvent;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * 开屏广告加载监听器. The splash view goes on the AdInfo as its callback; the loader takes it from
 * there and adds it to the app's container.
 */
public class KsSplashAdLoadListener implements KsLoadManager.SplashScreenAdListener {
    public final KSSDKWrapper.KsAsyncAdRequester adRequester;
    public final Activity activity;
    public final SplashAdSize splashAdSize;
    public final SplashPolicy policy;
    public final SplashAdListener listener;
    public final AdRequestHelper.AdBatch batch;

    public KsSplashAdLoadListener(KSSDKWrapper.KsAsyncAdRequester adRequester, Activity activity,
                                  SplashAdSize splashAdSize, SplashPolicy policy,
                                  SplashAdListener listener, AdRequestHelper.AdBatch batch) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.splashAdSize = splashAdSize;
        this.policy = policy;
        this.listener = listener;
        this.batch = batch;
    }

    @Override
    public void onError(int code, String message) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onError. code: " + code + ", msg: " + message);
        adRequester.finished = true;
        if (adRequester.isExpired()) {
            adRequester.onRequestExpiredFailure();
        } else {
            adRequester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
        }
    }

    @Override
    public void onRequestResult(int adNumber) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onRequestResult. num: " + adNumber);
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd splashAd) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onSplashScreenAdLoad.");
        adRequester.finished = true;
        if (splashAd == null) {
            adRequester.onNoAd(activity);
            return;
        }
        boolean requestExpired = adRequester.isExpired();
        if (requestExpired) {
            adRequester.onSuccessExpired();
        }
        final AdInfo adInfo = adRequester.ad.createAdInfo();
        int ecpm = splashAd.getECPM();
        Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onSplashScreenAdLoad. ECPM: " + ecpm);
        if (ecpm > 0) {
            adInfo.setEcpm(ecpm);
            // Same loss rule as the other KS ads: a priced ad that arrives late is reported lost
            // with reason 101 at its own ECPM.
            if (requestExpired) {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = ecpm;
                splashAd.reportAdExposureFailed(ExposureUtils.toLossCode(adRequester.sdkWrapper.getSdkName(), 101), reason);
                EventDispatcher.getInstance().dispatch(adRequester.sdkWrapper.appContext, new LossEvent(adInfo, 101));
            }
        }

        // The SDK reports these from its view, on the main thread, so the app listener is called
        // directly.
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onAdClicked. uuid: " + adInfo.getUuid());
                if (listener != null) {
                    listener.onSplashAdClick();
                }
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adInfo;
                clickEvent.type = 1;
                EventDispatcher.getInstance().dispatch(adRequester.sdkWrapper.appContext, clickEvent);
            }

            @Override
            public void onAdShowError(int code, String extra) {
                Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onAdShowError. code: " + code + ", extra: " + extra);
                if (listener != null) {
                    listener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdShowEnd() {
                Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onAdShowEnd. uuid: " + adInfo.getUuid());
                if (listener != null) {
                    listener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdShowStart() {
                Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onAdShowStart. uuid: " + adInfo.getUuid());
                if (listener != null) {
                    listener.onSplashAdShow();
                }
                ShowEvent showEvent = new ShowEvent();
                showEvent.adInfo = adInfo;
                showEvent.type = 1;
                showEvent.track();
                EventDispatcher.getInstance().dispatch(adRequester.sdkWrapper.appContext, showEvent);
            }

            @Override
            public void onSkippedAd() {
                Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onSkippedAd. uuid: " + adInfo.getUuid());
                if (listener != null) {
                    listener.onJumpClicked();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onDownloadTipsDialogShow");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onDownloadTipsDialogDismiss");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                Logger.log(KSSDKWrapper.getLogTag(), "requestSplashAd onDownloadTipsDialogCancel");
            }
        });
        adInfo.setCallback(view);
        batch.addAdInfo(adInfo);
        if (requestExpired) {
            adRequester.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            adRequester.listener.onAdLoaded(activity, batch.getResult());
        }
    }
}
