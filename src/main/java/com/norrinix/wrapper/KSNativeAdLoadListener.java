/*
 * Handles the result of one native ad load for the requester it was built with. Both callbacks
 * first mark the requester finished, then branch on whether the request has expired. Failures go
 * to the expired or the normal failure path. Loaded ads are each wrapped in an AdInfo and a render
 * callback and added to the shared batch, which is then either reported as an event when expired
 * or delivered to the requester's listener as a success; a null or empty list counts as no ad.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.GroMoreAppMiitInfo;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.common.Device;
import com.norrinix.LossEvent;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.EventDispatcher;
import com.norrinix.ExposureUtils;
import com.norrinix.Logger;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

public class KSNativeAdLoadListener implements KsLoadManager.NativeAdListener {

    public KSNativeAdLoadListener(KSSDKWrapper.KsAsyncAdRequester requester , Activity activity , NativePolicy policy , AdRequestHelper.AdBatch batch) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.batch = batch;
    }

    public final KSSDKWrapper.KsAsyncAdRequester requester;
    public final Activity activity;
    public final NativePolicy policy;
    public final AdRequestHelper.AdBatch batch;

    @Override
    public void onError(int code, String msg) {
        Logger.debug(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onError : code = " + code + " , msg = " + msg);
        this.requester.finished = true;
        if (this.requester.isExpired()) {
            this.requester.onRequestExpiredFailure();
        } else {
            this.requester.onAdLoadFailedCallback(activity, code, msg);
        }
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> adList) {
        requester.finished = true;
        if (adList != null && !adList.isEmpty()) {
            // Expiry is read once, so every ad in the list and the final delivery choice follow
            // the same branch.
            boolean isExpired = requester.isExpired();
            if (isExpired) {
                requester.onSuccessExpired();
            }

            Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad adSize : " + adList.size());
            for (KsNativeAd ks : adList) {
                AdInfo adInfo = requester.ad.createAdInfo();
                GroMoreAppMiitInfo miitInfo = null;
                int interactionType = ks.getInteractionType();
                // App info is only allocated for interaction type 1; otherwise fillAppInfo and the
                // render callback receive null.
                if (1 == interactionType) {
                    miitInfo = new GroMoreAppMiitInfo();
                }

                requester.fillAppInfo(ks, adInfo, miitInfo);
                int price = ks.getECPM();
                if (Logger.debugEnabled) {
                    // Debug builds may override the bid price
                    price = Device.getIntProperty("debug.reaper.ks.price", price);
                }

                Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad. ECPM: " + price);
                // A zero or negative price leaves the eCPM on the ad info unset and sends no loss
                // report.
                if (price > 0) {
                    adInfo.setEcpm(price);
                    // An expired request still builds its ads but reports each priced one to the
                    // SDK as lost, with code 101 mapped for this SDK name and the ad's own price
                    // as the winning eCPM, plus a matching LossEvent.
                    if (isExpired) {
                        Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + price);
                        AdExposureFailedReason reason = new AdExposureFailedReason();
                        reason.winEcpm = price;
                        ks.reportAdExposureFailed(ExposureUtils.toLossCode(requester.wrapper.getSdkName(), 101), reason);
                        EventDispatcher.getInstance().dispatch(requester.wrapper.appContext, new LossEvent(adInfo, 101));
                    }
                }

                // Each ad gets its own render callback, but all of them share the full adList,
                // this listener and the same batch.
                KSNativeAdRenderCallBack renderCallBack = new KSNativeAdRenderCallBack(this, adInfo, ks, adList, miitInfo);
                renderCallBack.registerAdInfo(adInfo);
                batch.addAdInfo(adInfo);
            }
            if (isExpired) {
                requester.reportEvent(batch);
            } else {
                batch.setSuccess(true);
                requester.listener.onAdLoaded(activity, batch.getResult());
            }
        } else {
            requester.onNoAd(activity);
        }
    }
}
