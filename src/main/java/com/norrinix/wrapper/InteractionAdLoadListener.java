package com.norrinix.wrapper;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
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
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;

import java.util.List;

/**
 * Handles the Tanx interstitial (table screen) result. Each ad becomes an
 * InteractionExpressAdCallBack; its events reach the app listener on the main thread.
 */
public class InteractionAdLoadListener
        implements ITanxAdLoader.OnAdLoadListener<ITanxTableScreenExpressAd> {
    public final TanxSDKWrapper.TanxAdRequester owner;
    public final Activity activity;
    public final InteractionExpressAdListener listener;
    public final AdRequestHelper.AdBatch batch;

    public InteractionAdLoadListener(TanxSDKWrapper.TanxAdRequester requester, Activity activity,
            InteractionExpressAdListener listener, AdRequestHelper.AdBatch batch) {
        owner = requester;
        this.activity = activity;
        this.listener = listener;
        this.batch = batch;
    }

    @Override
    public void onError(TanxError tanxError) {
        Logger.e(TanxSDKWrapper.getTag(), "requestInteractionAd#onError"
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
    public void onLoaded(List<ITanxTableScreenExpressAd> ads) {
        owner.finished = true;
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            owner.onNoAd(activity);
            return;
        }
        boolean isExpired = owner.isExpired();
        if (isExpired) {
            owner.onSuccessExpired();
        }
        for (final ITanxTableScreenExpressAd ad : ads) {
            final AdInfo adInfo = owner.ad.createAdInfo();
            int ecpm = (int) ad.getBiddingInfo().getAdPrice();
            Logger.d(TanxSDKWrapper.getTag(), "requestInteractionAd onLoaded. ECPM: " + ecpm);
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

            InteractionExpressAdCallBack callBack = new InteractionExpressAdCallBack() {
                @Override
                public boolean isAdValidity() {
                    return isAdValidity(60);
                }

                @Override
                public void releaseAd() {
                    Logger.d(TanxSDKWrapper.getTag(), "requestInteractionAd releaseAd");
                }

                /**
                 * The ad needs nothing cached before it shows, so render success is reported at once.
                 */
                @Override
                public void renderView() {
                    Logger.d(TanxSDKWrapper.getTag(), "requestInteractionAd renderView");
                    if (listener == null) {
                        return;
                    }
                    final InteractionExpressAdCallBack back = this;
                    MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onRenderSuccess(back);
                            Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                }

                @Override
                public void sendLossNotification(int price, int lossReason, String adnId) {
                    Logger.d(TanxSDKWrapper.getTag(), "requestInteractionAd#sendLossNotification price: "
                            + price + ", reason: " + lossReason + ", adnId: " + adnId);
                    TanxBiddingInfo biddingResult = new TanxBiddingInfo();
                    biddingResult.setBidResult(false);
                    ad.setBiddingResult(biddingResult);
                }

                @Override
                public void sendWinNotification(int price, int secondPrice) {
                    Logger.d(TanxSDKWrapper.getTag(), "requestInteractionAd#sendWinNotification price: "
                            + price + ", secondPrice: " + secondPrice);
                    TanxBiddingInfo biddingResult = new TanxBiddingInfo();
                    biddingResult.setBidResult(true);
                    biddingResult.setWinPrice(secondPrice);
                    ad.setBiddingResult(biddingResult);
                }

                @Override
                public boolean showInteractionAd(Activity activity) {
                    Logger.d(TanxSDKWrapper.getTag(), "requestInteractionAd showInteractionAd. uuid: "
                            + adInfo.getUuid());
                    EventDispatcher.getInstance().dispatch(owner.wrapper.appContext, new RenderEvent(adInfo));
                    ad.showAd(activity);
                    return true;
                }
            };
            callBack.registerAdInfo(adInfo);
            bindInteraction(ad, adInfo, callBack);
            batch.addAdInfo(adInfo);
        }
        if (isExpired) {
            owner.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            owner.listener.onAdLoaded(activity, batch.getResult());
        }
    }

    @Override
    public void onTimeOut() {
        Logger.e(TanxSDKWrapper.getTag(), "requestInteractionAd onTimeOut");
        owner.finished = true;
        if (owner.isExpired()) {
            owner.onRequestExpiredFailure();
            return;
        }
        owner.onAdRequestFailedCallback(activity, "REQUEST_TIMEOUT", "1", "tanx interaction request time out");
    }

    /**
     * Forwards show, click and close to the app listener on the main thread, and dispatches the
     * show and click events; video completion is only logged.
     */
    private void bindInteraction(ITanxTableScreenExpressAd ad, final AdInfo adInfo,
                                 final InteractionExpressAdCallBack callBack) {
        ad.setOnTableScreenAdListener(new ITanxTableScreenExpressAd.OnTableScreenAdListener() {
            @Override
            public void onAdShow() {
                Logger.d(TanxSDKWrapper.getTag(), "requestInteractionAd onAdShow");
                if (listener != null) {
                    MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onAdShow(callBack);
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
                Logger.d(TanxSDKWrapper.getTag(), "requestInteractionAd onAdClick");
                if (listener != null) {
                    MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onAdClicked(callBack);
                            Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: "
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
                Logger.d(TanxSDKWrapper.getTag(), "requestInteractionAd onVideoComplete. uuid: " + adInfo.getUuid());
            }

            @Override
            public void onAdClose() {
                Logger.d(TanxSDKWrapper.getTag(), "requestInteractionAd onAdClose");
                if (listener != null) {
                    MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onAdClosed(callBack);
                            Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onAdClosed. uuid: "
                                    + adInfo.getUuid());
                        }
                    });
                }
            }
        });
    }
}
