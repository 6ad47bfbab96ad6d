package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.EventDispatcher;
import com.norrinix.ExposureUtils;
import com.norrinix.Logger;
import com.norrinix.LossEvent;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

/**
 * Draw 信息流广告加载监听器
 */
public class DrawFeedLoadListener implements KsLoadManager.DrawAdListener {
    public final KSSDKWrapper.KsAsyncAdRequester adRequester;
    public final Activity activity;
    // The media layer's draw listener; the callbacks and tasks report to it.
    public final DrawFeedExpressAdListener listener;
    public final AdRequestHelper.AdBatch batch;

    public DrawFeedLoadListener(KSSDKWrapper.KsAsyncAdRequester adRequester, Activity activity,
                                DrawFeedExpressAdListener listener, AdRequestHelper.AdBatch batch) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.listener = listener;
        this.batch = batch;
    }

    @Override
    public void onError(int code, String message) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onError. code: " + code + ", msg: " + message);
        adRequester.finished = true;
        if (adRequester.isExpired()) {
            adRequester.onRequestExpiredFailure();
        } else {
            adRequester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
        }
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> drawAds) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onDrawAdLoad.");
        adRequester.finished = true;
        if (drawAds == null || drawAds.size() == 0) {
            adRequester.onNoAd(activity);
            return;
        }
        boolean requestExpired = adRequester.isExpired();
        if (requestExpired) {
            adRequester.onSuccessExpired();
        }
        for (KsDrawAd drawAd : drawAds) {
            final AdInfo info = adRequester.ad.createAdInfo();
            AdInfoBase adInfoBase = new AdInfoBase();
            adInfoBase.setParams(info);
            int ecpm = drawAd.getECPM();
            Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onDrawAdLoad. ECPM: " + ecpm);
            if (ecpm > 0) {
                info.setEcpm(ecpm);
                if (requestExpired) {
                    Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onDrawAdLoad. sendLossNotification ECPM: " + ecpm);
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    adExposureFailedReason.winEcpm = ecpm;
                    drawAd.reportAdExposureFailed(ExposureUtils.toLossCode(adRequester.sdkWrapper.getSdkName(), 101),
                            adExposureFailedReason);
                    EventDispatcher.getInstance().dispatch(adRequester.sdkWrapper.appContext, new LossEvent(info, 101));
                }
            }
            DrawFeedExpressCallBack callBack = new DrawFeedExpressCallBack(this, drawAd, adInfoBase);
            callBack.registerAdInfo(info);
            drawAd.setAdInteractionListener(new DrawFeedInteractionListener(this, info, callBack));
            batch.addAdInfo(info);
        }
        if (requestExpired) {
            adRequester.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            adRequester.listener.onAdLoaded(activity, batch.getResult());
        }
    }
}
