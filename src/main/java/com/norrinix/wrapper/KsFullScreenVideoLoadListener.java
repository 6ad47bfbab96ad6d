/*
 * Handles the outcome of one full-screen video ad request to the SDK for a single
 * KsAsyncAdRequester. On both error and result it marks the requester finished and then branches
 * on whether the request has expired. Expired results are reported as losses and as a batch event.
 * Results in time are wrapped in callbacks, added to the batch and delivered through the
 * requester's onAdLoaded. It also drives cache polling for callbacks whose ad is not yet playable.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.DelayedExecutor;
import com.norrinix.EventDispatcher;
import com.norrinix.LossEvent;
import com.norrinix.Logger;
import com.norrinix.ExposureUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

/**
 * 全屏视频广告监听器
 */
public class KsFullScreenVideoLoadListener
        implements KsLoadManager.FullScreenVideoAdListener {
    // 异步SDK包装类的广告请求器
    public final KSSDKWrapper.KsAsyncAdRequester adRequester;
    // 用于请求广告的Activity
    public final Activity activity;
    // 全屏视频广告的监听器
    public final InteractionExpressAdListener listener;
    // 本次广告请求的结果
    public final AdRequestHelper.AdBatch batch;

    public KsFullScreenVideoLoadListener(KSSDKWrapper.KsAsyncAdRequester adRequester,
                                         Activity activity,
                                         InteractionExpressAdListener listener,
                                         AdRequestHelper.AdBatch batch) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.listener = listener;
        this.batch = batch;
    }

    /**
     * 定期检查广告缓存状态，缓存完毕后向媒体层回调广告成功渲染的结果
     *
     * @param fullScreenAd 全屏视频广告
     * @param info         广告详情
     * @param callBack     全屏视频广告回调类，透传给媒体层
     */
    void checkAdCached(final KsFullScreenVideoAd fullScreenAd,
                       final AdInfo info,
                       final InteractionExpressAdCallBack callBack) {
        // info.getUuid is read straight away, so info must be non-null here.
        Logger.log(KSSDKWrapper.getLogTag(), "checkAdCached. uuid: " + info.getUuid());
        // Each call schedules one check after 500 ms. That check calls back into this method while
        // the ad is still not playable, so polling runs at a 500 ms interval.
        DelayedExecutor.postDelayed(new FullScreenCacheCheckTask(this, fullScreenAd, callBack, info), 500L);
    }

    @Override
    public void onError(int code, String message) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onError. code: " + code + ", msg: " + message);
        // finished is set before the expiry check on both the error path and the result path.
        adRequester.finished = true;
        // An expired request takes its own failure path. The Activity-based failure callback, with
        // AD_LOAD_FAILED_ON_TIME and the SDK code as a string, is used only while the request is
        // still in time.
        if (adRequester.isExpired()) {
            adRequester.onRequestExpiredFailure();
        } else {
            adRequester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        // Ads are processed in onFullScreenVideoResult; this callback only logs.
        Logger.log(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onFullScreenVideoAdLoad.");
    }

    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> interactionAds) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onFullScreenVideoResult.");
        adRequester.finished = true;
        // A null list and an empty list are both treated as no fill.
        if (interactionAds == null ||
                interactionAds.size() == 0) {
            adRequester.onNoAd(activity);
        } else {
            boolean requestExpired = adRequester.isExpired();
            // Expiry is read once, so every ad in the list and the final report follow the same
            // branch even if the deadline passes during the loop.
            if (requestExpired) {
                adRequester.onSuccessExpired();
            }
            for (KsFullScreenVideoAd interactionAd : interactionAds) {
                // Each SDK ad gets its own AdInfo from the requester's ad.
                final AdInfo info = adRequester.ad.createAdInfo();
                AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(info);
                final int ecpm = interactionAd.getECPM();
                Logger.log(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onFullScreenVideoResult. ECPM: " + ecpm);
                // The ECPM is stored only when it is positive. For 0 or below, the AdInfo keeps
                // the ECPM that createAdInfo gave it, and no loss is reported even if the request
                // expired.
                if (ecpm > 0) {
                    info.setEcpm(ecpm);
                    if (requestExpired) {
                        Logger.log(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onFullScreenVideoResult. sendLossNotification ECPM: " + ecpm);
                        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                        adExposureFailedReason.winEcpm = ecpm;
                        // On an expired request, each priced ad reports loss code 101 with its own
                        // ECPM as winEcpm. For example, an ECPM of 350 sends winEcpm 350 and a
                        // LossEvent with 101.
                        interactionAd.reportAdExposureFailed(ExposureUtils.toLossCode(adRequester.sdkWrapper.getSdkName(),
                                101),
                                adExposureFailedReason);
                        // 已超时的情况下上报广告竞败事件
                        EventDispatcher.getInstance().dispatch(adRequester.sdkWrapper.appContext, new LossEvent(info, 101));
                    }
                }

                // The callback and the interaction listener share this load listener and info,
                // which is how later SDK events reach the media listener.
                final KsFullScreenVideoCallBack callBack = new KsFullScreenVideoCallBack(this, interactionAd, info);
                callBack.registerAdInfo(info);
                interactionAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoInteractionListener(this, info, callBack));
                // Ads are added to the batch on both branches, so an expired batch still carries
                // its infos to reportEvent.
                batch.addAdInfo(info);
            }
            // An expired batch goes to reportEvent without setSuccess or onAdLoaded. For two ads
            // arriving in time, both are added, setSuccess(true) is called, and a single
            // onAdLoaded delivers the batch result.
            if (requestExpired) {
                adRequester.reportEvent(batch);
            } else {
                batch.setSuccess(true);
                adRequester.listener.onAdLoaded(activity, batch.getResult());
            }
        }
    }
}
