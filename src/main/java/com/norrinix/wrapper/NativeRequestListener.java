/*
 * Handles the outcome of a Tanx native feed ad request for a TanxAdRequester, following the same
 * pattern as the express feed listener. Each callback marks the requester finished and then routes
 * by expiry. Errors and timeouts on an expired request go to onRequestExpiredFailure; otherwise
 * they go to the failure callbacks. On success, the requester parses each ad into a fresh AdInfo,
 * and the ad gets a TanxNativeAdCallback that also holds the whole ad list, then joins the shared
 * AdBatch. That batch is either delivered to the requester's listener or, once expired, only
 * reported. setMediaView, reached through applyMediaView, puts the SDK's video view into a
 * NativeAdViewHolder when the ad has one.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxVideoView;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxError;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.EventDispatcher;
import com.norrinix.LossEvent;
import com.norrinix.Logger;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.List;

public class NativeRequestListener
        implements ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd> {
    public final TanxSDKWrapper.TanxAdRequester owner;
    public final AdRequestHelper.AdBatch adBatch;
    public final NativePolicy policy;
    public final Activity activity;
    public final ITanxAdLoader adLoader;

    public NativeRequestListener(TanxSDKWrapper.TanxAdRequester requester, Activity activity, NativePolicy policy,
            ITanxAdLoader adLoader, AdRequestHelper.AdBatch adBatch) {
        owner = requester;
        this.activity = activity;
        this.policy = policy;
        this.adLoader = adLoader;
        this.adBatch = adBatch;
    }

    @Override
    public void onError(TanxError tanxError) {
        Logger.e(TanxSDKWrapper.getTag(),"requestNativeAd#onError"
                        + ", code: " + tanxError.getCode()
                        + ", message: " + tanxError.getMessage()
                        + ", reqId: " + tanxError.getReqId());
        // Marking the request finished comes first, so both the expired and the failure path see
        // it as done.
        owner.finished = true;
        if (owner.isExpired()) {
            owner.onRequestExpiredFailure();
            return;
        }
        owner.onAdLoadFailedCallback(activity, tanxError.getCode(), tanxError.getMessage());
    }

    @Override
    public void onSuccess(List<ITanxFeedAd> ads) {
        owner.finished = true;
        // A null or empty list, or a null first ad, ends the request as no-ad before any expiry
        // check; later null entries are not checked.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            owner.onNoAd(activity);
            return;
        }

        // Expiry is sampled once here and reused for every ad and for the delivery choice below,
        // keeping one batch consistent.
        boolean isExpired = owner.isExpired();
        if (isExpired) {
            owner.onSuccessExpired();
        }

        Logger.d(TanxSDKWrapper.getTag(),"requestNativeAd onNativeAdLoad adSize : " + ads.size());
        for (ITanxFeedAd ad : ads) {
            AdInfo adInfo = owner.ad.createAdInfo();

            // The requester fills the AdInfo from the SDK ad before the price is read, so the ecpm
            // set below is applied after the parsed fields.
            owner.parseNativeAd(ad, adInfo);

            // The price is cast to int, dropping any fraction (99.7 becomes 99). Only a positive
            // value is stored as ecpm and can trigger a loss notice.
            int ecpm = (int) ad.getBiddingInfo().getAdPrice();
            Logger.d(TanxSDKWrapper.getTag(),"requestNativeAd onNativeAdLoad. ECPM: " + ecpm);

            if (ecpm > 0) {
                adInfo.setEcpm(ecpm);

                if (isExpired) {
                    // 通知Tanx该ad竞停标失败
                    Logger.d(TanxSDKWrapper.getTag(),"requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + ecpm);
                    TanxBiddingInfo biddingResult = new TanxBiddingInfo();
                    biddingResult.setBidResult(false);
                    ad.setBiddingResult(biddingResult);
                    // The loss is reported twice: to the SDK through the bid result above, and to
                    // the host as a LossEvent with code 101.
                    EventDispatcher.getInstance().dispatch(owner.wrapper.appContext, new LossEvent(adInfo, 101));
                }
            }

            // Each callback receives this listener, its own AdInfo and ad, and the full list it
            // came from.
            TanxNativeAdCallback callback = new TanxNativeAdCallback(this, adInfo, ad, ads);
            callback.registerAdInfo(adInfo);

            adBatch.addAdInfo(adInfo);
        }

        // Expired results are only reported and never reach the caller; otherwise the batch is
        // marked successful before getResult is handed to the listener.
        if (isExpired) {
            owner.reportEvent(adBatch);
        } else {
            adBatch.setSuccess(true);
            owner.listener.onAdLoaded(activity, adBatch.getResult());
        }
    }

    /**
     * Asks the SDK for a video view bound to this context; nothing is set on the holder if the ad
     * has no video view or the SDK returns no view.
     */
    private void setMediaView(
            Context context, ITanxFeedAd ad, AdInfo adInfo, NativeAdViewHolder nativeAdViewHolder) {
        View videoView = null;
        ITanxVideoView iTanxVideoView = ad.getITanxVideoView(context);
        if (iTanxVideoView != null) {
            Logger.d(TanxSDKWrapper.getTag(),"requestNativeAd#onADLoaded#setMediaView iTanxVideoView != null adInfo："
                            + adInfo);
            // The NativeVideoListener gets this listener, the AdInfo and the SDK video view, so
            // video events can be tied back to this ad.
            videoView = iTanxVideoView.getVideoAdView(
                    new NativeVideoListener(this, adInfo, iTanxVideoView));
        } else {
            Logger.d(TanxSDKWrapper.getTag(),"requestNativeAd#onADLoaded#setMediaView iTanxVideoView is null adInfo："
                            + adInfo);
        }
        if (videoView != null) {
            Logger.d(TanxSDKWrapper.getTag(),"requestNativeAd#onADLoaded#setMediaView videoView != null adInfo："
                            + adInfo);
            nativeAdViewHolder.setVideoView(videoView);
        } else {
            Logger.d(TanxSDKWrapper.getTag(),"requestNativeAd#onADLoaded#setMediaView videoView is null adInfo："
                            + adInfo);
        }
    }

    // Gives the ad callbacks access to the private setMediaView.
    public static void applyMediaView(NativeRequestListener listener, Context context, ITanxFeedAd ad,
            AdInfo adInfo, NativeAdViewHolder nativeAdViewHolder) {
        listener.setMediaView(context, ad, adInfo, nativeAdViewHolder);
    }

    @Override
    public void onTimeOut() {
        Logger.e(TanxSDKWrapper.getTag(),"requestNativeAd onError, onTimeOut");
        owner.finished = true;
        if (owner.isExpired()) {
            owner.onRequestExpiredFailure();
            return;
        }
        // Timeouts use fixed codes and message instead of an SDK error.
        owner.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                "AD_LOAD_FAILED_TIMEOUT",
                "ad request failed, and has expired");
    }
}
