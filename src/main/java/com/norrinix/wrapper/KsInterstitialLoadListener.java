/*
 * Handles the outcome of one interstitial ad request to the SDK for a single KsAsyncAdRequester.
 * Errors and results both mark the requester finished and then branch on expiry. Expired results
 * report a loss with code 101 for each priced ad and send the batch to reportEvent. Results in
 * time are wrapped in InterstitialCallBack objects, added to the batch and delivered once through
 * onAdLoaded. Unlike the full-screen listener, it does no cache polling.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.EventDispatcher;
import com.norrinix.LossEvent;
import com.norrinix.Logger;
import com.norrinix.ExposureUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

/**
 * 插屏广告加载监听器
 */
public class KsInterstitialLoadListener
        implements KsLoadManager.InterstitialAdListener {
    // 异步SDK包装类的广告请求器
    public final KSSDKWrapper.KsAsyncAdRequester adRequester;
    // 用于请求广告的Activity
    public final Activity activity;
    // 插屏广告的监听器
    public final InteractionExpressAdListener listener;
    // 本次广告请求的结果
    public final AdRequestHelper.AdBatch batch;

    public KsInterstitialLoadListener(KSSDKWrapper.KsAsyncAdRequester adRequester,
                                      Activity activity,
                                      InteractionExpressAdListener listener,
                                      AdRequestHelper.AdBatch batch) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.listener = listener;
        this.batch = batch;
    }

    @Override
    public void onError(int code, String message) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onError. code: " + code + ", msg: " + message);
        // finished is set before the expiry check, matching the success path.
        adRequester.finished = true;
        // An expired request goes to onRequestExpiredFailure. Only a request still in time reports
        // AD_LOAD_FAILED_ON_TIME with the SDK code converted to a string.
        if (adRequester.isExpired()) {
            adRequester.onRequestExpiredFailure();
        } else {
            adRequester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
        }
    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAds) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad.");
        adRequester.finished = true;
        // A null list and an empty list both go to onNoAd.
        if (ksInterstitialAds == null ||
                ksInterstitialAds.size() == 0) {
            adRequester.onNoAd(activity);
        } else {
            // Expiry is read once, so the whole list and the final report follow one branch.
            boolean requestExpired = adRequester.isExpired();
            if (requestExpired) {
                adRequester.onSuccessExpired();
            }
            for (KsInterstitialAd ksInterstitialAd : ksInterstitialAds) {
                final AdInfo info = adRequester.ad.createAdInfo();
                AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(info);
                final int ecpm = ksInterstitialAd.getECPM();
                Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad. ECPM: " + ecpm);
                // The ECPM is stored only when it is positive. An ad priced at 0 or below keeps
                // createAdInfo's ECPM and reports no loss, even on an expired request.
                if (ecpm > 0) {
                    info.setEcpm(ecpm);
                    if (requestExpired) {
                        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad. sendLossNotification ECPM: " + ecpm);
                        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                        adExposureFailedReason.winEcpm = ecpm;
                        // The ad's own ECPM is sent as winEcpm, together with loss code 101 mapped
                        // by ExposureUtils for this SDK name.
                        ksInterstitialAd.reportAdExposureFailed(ExposureUtils.toLossCode(adRequester.sdkWrapper.getSdkName(),
                                101),
                                adExposureFailedReason);
                        // The LossEvent carries the same 101 reason that was reported to the SDK
                        // ad.
                        EventDispatcher.getInstance().dispatch(adRequester.sdkWrapper.appContext, new LossEvent(info, 101));
                    }
                }

                // The callback is registered with its info, and the interaction listener is
                // attached before the batch is delivered, so early SDK events already have a
                // target.
                final InterstitialCallBack callBack = new InterstitialCallBack(this, ksInterstitialAd, info);
                callBack.registerAdInfo(info);
                ksInterstitialAd.setAdInteractionListener(new InterstitialInteractionListener(this, info, callBack));
                // Every ad joins the batch, whether or not the request expired.
                batch.addAdInfo(info);
            }
            // An expired batch is only reported as an event. An in-time batch is marked successful
            // and passed to the requester's listener with the requesting Activity.
            if (requestExpired) {
                adRequester.reportEvent(batch);
            } else {
                batch.setSuccess(true);
                adRequester.listener.onAdLoaded(activity, batch.getResult());
            }
        }
    }

    @Override
    public void onRequestResult(int adNumber) {
        // Only the number of returned ads is logged; no request state changes here.
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onRequestResult. num: " + adNumber);
    }
}
