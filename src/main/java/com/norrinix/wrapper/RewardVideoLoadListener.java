package com.norrinix.wrapper;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxError;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.LossEvent;
import com.norrinix.MainThreadHelper;
import com.norrinix.RenderEvent;
import com.norrinix.ShowEvent;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

import java.util.List;

/**
 * Handles the Tanx reward video result. The first ad is wrapped in a SimpleRewardVideoCallBack on
 * the AdInfo made before loading; the app hears onRewardVideoCached once its video is ready.
 */
public class RewardVideoLoadListener implements ITanxAdLoader.OnRewardAdLoadListener {
    public final TanxSDKWrapper.TanxAdRequester owner;
    public final Activity activity;
    public final AdInfo adInfo;
    public final RewardedVideoAdListener listener;
    public final AdRequestHelper.AdBatch batch;
    public SimpleRewardVideoCallBack rewardVideoCallBack;
    public ITanxRewardExpressAd rewardAd;

    public RewardVideoLoadListener(TanxSDKWrapper.TanxAdRequester requester, Activity activity,
            AdInfo adInfo, RewardedVideoAdListener listener, AdRequestHelper.AdBatch batch) {
        owner = requester;
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.batch = batch;
    }

    @Override
    public void onError(TanxError tanxError) {
        Logger.e(TanxSDKWrapper.getTag(), "requestRewardVideoAd#onError"
                + ", code: " + tanxError.getCode()
                + ", message: " + tanxError.getMessage()
                + ", reqId: " + tanxError.getReqId());
        owner.finished = true;
        if (owner.isExpired()) {
            owner.onRequestExpiredFailure();
            return;
        }
        owner.onAdLoadFailedCallback(activity, tanxError.getCode(), tanxError.getMessage());
    }

    @Override
    public void onLoaded(List<ITanxRewardExpressAd> ads) {
        owner.finished = true;
        // Only the first ad is used; a null or empty list, or a null first ad, is no ad.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            owner.onNoAd(activity);
            return;
        }
        final ITanxRewardExpressAd ad = ads.get(0);
        boolean isExpired = owner.isExpired();
        if (isExpired) {
            owner.onSuccessExpired();
        }
        int ecpm = (int) ad.getBiddingInfo().getAdPrice();
        Logger.d(TanxSDKWrapper.getTag(), "requestRewardVideoAd onLoaded. ECPM: " + ecpm);
        if (ecpm > 0) {
            adInfo.setEcpm(ecpm);
            // A priced ad that arrives after expiry is marked to Tanx as a lost bid.
            if (isExpired) {
                TanxBiddingInfo biddingResult = new TanxBiddingInfo();
                biddingResult.setBidResult(false);
                ad.setBiddingResult(biddingResult);
                EventDispatcher.getInstance().dispatch(owner.wrapper.appContext, new LossEvent(adInfo, 101));
            }
        }

        bindRewardListener(ad);
        rewardAd = ad;
        rewardVideoCallBack = new SimpleRewardVideoCallBack() {
            @Override
            public boolean isAdValidity() {
                return isAdValidity(60);
            }

            @Override
            public boolean isRewardedVideoAdLoaded() {
                return ad != null;
            }

            @Override
            public boolean isSupportServerSideVerification() {
                return false;
            }

            @Override
            public void sendLossNotification(int price, int lossReason, String adnId) {
                Logger.d(TanxSDKWrapper.getTag(), "requestRewardVideoAd#sendLossNotification price: "
                        + price + ", reason: " + lossReason + ", adnId: " + adnId);
                TanxBiddingInfo biddingResult = new TanxBiddingInfo();
                biddingResult.setBidResult(false);
                ad.setBiddingResult(biddingResult);
            }

            @Override
            public void sendWinNotification(int price, int secondPrice) {
                Logger.d(TanxSDKWrapper.getTag(), "requestRewardVideoAd#sendWinNotification price: "
                        + price + ", secondPrice: " + secondPrice);
                TanxBiddingInfo biddingResult = new TanxBiddingInfo();
                biddingResult.setBidResult(true);
                biddingResult.setWinPrice(secondPrice);
                ad.setBiddingResult(biddingResult);
            }

            @Override
            public void showRewardedVideoAd(Activity activity) {
                Logger.d(TanxSDKWrapper.getTag(), "requestRewardVideoAd#showRewardedVideoAd. uuid: "
                        + adInfo.getUuid());
                ad.showAd(activity);
                EventDispatcher.getInstance().dispatch(owner.wrapper.appContext, new RenderEvent(adInfo));
            }
        };
        rewardVideoCallBack.registerAdInfo(adInfo);
        batch.addAdInfo(adInfo);
        if (isExpired) {
            owner.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            owner.listener.onAdLoaded(activity, batch.getResult());
        }
    }

    @Override
    public void onVideoCached(ITanxRewardExpressAd ad) {
        Logger.d(TanxSDKWrapper.getTag(), "requestRewardVideoAd onVideoCached");
        // Only the ad that was handed to the app counts.
        if (listener != null && rewardVideoCallBack != null && ad == rewardAd) {
            rewardVideoCallBack.setRewardVideoCached(listener);
        } else {
            Logger.d(TanxSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        }
    }

    @Override
    public void onTimeOut() {
        Logger.e(TanxSDKWrapper.getTag(), "requestRewardVideoAd onTimeOut");
        owner.finished = true;
        if (owner.isExpired()) {
            owner.onRequestExpiredFailure();
            return;
        }
        owner.onAdRequestFailedCallback(activity, "REQUEST_TIMEOUT", "1", "tanx reward video request time out");
    }

    /**
     * Forwards the ad's events to the app listener on the main thread and dispatches the show and
     * click events.
     */
    private void bindRewardListener(ITanxRewardExpressAd ad) {
        ad.setOnRewardAdListener(new ITanxRewardExpressAd.OnRewardAdListener() {
            @Override
            public void onAdShow() {
                Logger.d(TanxSDKWrapper.getTag(), "requestRewardVideoAd onAdShow");
                if (listener != null) {
                    MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onAdShow();
                            Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                }
                ShowEvent showEvent = new ShowEvent();
                showEvent.adInfo = adInfo;
                showEvent.type = 1;
                showEvent.track();
                EventDispatcher.getInstance().dispatch(owner.wrapper.appContext, showEvent);
            }

            @Override
            public void onAdClick() {
                Logger.d(TanxSDKWrapper.getTag(), "requestRewardVideoAd onAdClick");
                if (listener != null) {
                    MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onAdVideoBarClick();
                            Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onAdVideoBarClick. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                }
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adInfo;
                clickEvent.type = 1;
                EventDispatcher.getInstance().dispatch(owner.wrapper.appContext, clickEvent);
            }

            @Override
            public void onVideoComplete() {
                Logger.d(TanxSDKWrapper.getTag(), "requestRewardVideoAd onVideoComplete");
                if (listener != null) {
                    MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onVideoComplete();
                            Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onVideoComplete. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                }
            }

            @Override
            public void onRewardArrived() {
                Logger.d(TanxSDKWrapper.getTag(), "requestRewardVideoAd onRewardArrived");
                if (listener != null) {
                    MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            // Tanx gives no amount or name, so the reward goes out as verified with
                            // amount 0 and an empty name.
                            listener.onRewardVerify(true, 0, "");
                            Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onRewardVerify. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                }
            }

            @Override
            public void onAdClose() {
                Logger.d(TanxSDKWrapper.getTag(), "requestRewardVideoAd onAdClose");
                if (listener != null) {
                    MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onAdClose();
                            Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                        }
                    });
                }
            }
        });
    }
}
