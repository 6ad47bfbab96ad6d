package com.norrinix.wrapper;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.RenderEvent;
import com.norrinix.ShowEvent;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

/**
 * 激励视频广告加载监听器. The AdInfo is made by the requester before the load. The SDK reports on
 * the main thread, so the app listener is called directly.
 */
public class GroMoreRewardVideoAdListener implements TTAdNative.RewardVideoAdListener {
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public final Activity activity;
    public final RewardedVideoAdListener listener;
    public final AdInfo adInfo;
    public final AdRequestHelper.AdBatch batch;
    // Set when the ad arrives; the cache notice is passed on through it.
    public SimpleRewardVideoCallBack rewardVideoCallBack;

    public GroMoreRewardVideoAdListener(GroMoreSDKWrapper.GroMoreAdRequester requester, Activity activity,
                                        RewardedVideoAdListener listener, AdInfo adInfo,
                                        AdRequestHelper.AdBatch batch) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.adInfo = adInfo;
        this.batch = batch;
    }

    @Override
    public void onError(int code, String message) {
        Logger.error(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onError : code = " + code + " , msg = " + message);
        requester.finished = true;
        if (requester.isExpired()) {
            requester.onRequestExpiredFailure();
            return;
        }
        requester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd rewardVideoAd) {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onRewardVideoAdLoad");
        requester.finished = true;
        if (rewardVideoAd == null) {
            requester.onNoAd(activity);
            return;
        }
        boolean requestExpired = requester.isExpired();
        if (requestExpired) {
            requester.onSuccessExpired();
        }
        adInfo.setMaterialType(4);
        rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener());
        GroMoreSDKWrapper.GroMoreAdRequester.callBindDownloadListener(requester, adInfo, rewardVideoAd);
        (rewardVideoCallBack = new SimpleRewardVideoCallBack() {
            @Override
            public boolean isAdValidity() {
                return isAdValidity(60);
            }

            @Override
            public boolean isRewardedVideoAdLoaded() {
                return true;
            }

            @Override
            public boolean isSupportServerSideVerification() {
                return true;
            }

            /**
             * GroMore settles the price among its own networks; the loader's result is only
             * logged.
             */
            @Override
            public void sendWinNotification(int price, int secondPrice) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd#sendWinNotification price: " + price
                        + ", secondPrice: " + secondPrice);
            }

            @Override
            public void sendLossNotification(int price, int lossReason, String adnId) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd#sendLossNotification price: " + price
                        + ", reason: " + lossReason + ", adnId: " + adnId);
            }

            @Override
            public void showRewardedVideoAd(Activity activity) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd#showRewardedVideoAd. uuid: "
                        + adInfo.getUuid());
                rewardVideoAd.showRewardVideoAd(activity);
                EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, new RenderEvent(adInfo));
            }
        }).registerAdInfo(adInfo);
        batch.addAdInfo(adInfo);
        if (requestExpired) {
            requester.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            requester.listener.onAdLoaded(activity, batch.getResult());
        }
    }

    @Override
    public void onRewardVideoCached() {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onRewardVideoCached");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onRewardVideoCached ad");
        if (listener != null && rewardVideoCallBack != null) {
            rewardVideoCallBack.setRewardVideoCached(listener);
        } else {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        }
    }

    /**
     * Show and bar click are also dispatched as events, whether or not the app has a listener.
     */
    public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onAdShow() {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onAdShow. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onAdShow();
            }
            ShowEvent showEvent = new ShowEvent();
            showEvent.adInfo = adInfo;
            showEvent.type = 1;
            showEvent.track();
            EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, showEvent);
        }

        @Override
        public void onAdVideoBarClick() {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onAdVideoBarClick. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = adInfo;
            clickEvent.type = 1;
            EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, clickEvent);
        }

        @Override
        public void onAdClose() {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onAdClose. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onVideoComplete() {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoComplete. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoError. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onVideoError();
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                                   String errorMsg) {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onRewardVerify. verify: " + rewardVerify
                    + ", amount: " + rewardAmount + ", name: " + rewardName + ", code: " + errorCode
                    + ", msg: " + errorMsg);
            if (listener != null) {
                listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }
        }

        /**
         * The same reward as onRewardVerify, so it is only logged.
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onRewardArrived. valid: " + isRewardValid
                    + ", type: " + rewardType);
        }

        @Override
        public void onSkippedVideo() {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onSkippedVideo. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }
    }
}
