package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.RenderEvent;
import com.norrinix.ShowEvent;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;

/**
 * 全屏视频广告加载监听器, for the interstitial and full-screen formats. render() reports success
 * once the video is cached. The SDK reports on the main thread, so the app listener is called
 * directly.
 */
public class GroMoreFullScreenVideoAdListener implements TTAdNative.FullScreenVideoAdListener {
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public final Activity activity;
    public final InteractionExpressAdListener listener;
    public final AdRequestHelper.AdBatch batch;
    public InteractionExpressAdCallBack callBack;
    public boolean cached;
    // Set by render() before the video is cached; onFullScreenVideoCached then reports success.
    public boolean renderPending;

    public GroMoreFullScreenVideoAdListener(GroMoreSDKWrapper.GroMoreAdRequester requester, Activity activity,
                                            InteractionExpressAdListener listener,
                                            AdRequestHelper.AdBatch batch) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.batch = batch;
    }

    @Override
    public void onError(int code, String message) {
        Logger.error(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd onError : code = " + code + " , msg = " + message);
        requester.finished = true;
        if (requester.isExpired()) {
            requester.onRequestExpiredFailure();
            return;
        }
        requester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd fullScreenAd) {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd onFullScreenVideoAdLoad");
        requester.finished = true;
        if (fullScreenAd == null) {
            requester.onNoAd(activity);
            return;
        }
        boolean requestExpired = requester.isExpired();
        if (requestExpired) {
            requester.onSuccessExpired();
        }
        final AdInfo info = requester.ad.createAdInfo();
        info.setMaterialType(4);
        callBack = new InteractionExpressAdCallBack() {
            @Override
            public boolean isAdValidity() {
                return isAdValidity(60);
            }

            @Override
            public void renderView() {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd renderView. cached: " + cached);
                if (cached) {
                    notifyRenderSuccess();
                } else {
                    renderPending = true;
                }
            }

            @Override
            public void releaseAd() {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd releaseAd");
                fullScreenAd.getMediationManager().destroy();
            }

            /**
             * GroMore settles the price among its own networks; the loader's result is only
             * logged.
             */
            @Override
            public void sendWinNotification(int price, int secondPrice) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd#sendWinNotification price: " + price
                        + ", secondPrice: " + secondPrice);
            }

            @Override
            public void sendLossNotification(int price, int lossReason, String adnId) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd#sendLossNotification price: " + price
                        + ", reason: " + lossReason + ", adnId: " + adnId);
            }

            @Override
            public boolean showInteractionAd(Activity activity) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd showInteractionAd. uuid: " + info.getUuid());
                EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, new RenderEvent(info));
                fullScreenAd.showFullScreenVideoAd(activity, null, null);
                return true;
            }
        };
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd onAdShow. uuid: " + info.getUuid());
                if (listener != null) {
                    listener.onAdShow(callBack);
                }
                ShowEvent showEvent = new ShowEvent();
                showEvent.adInfo = info;
                showEvent.type = 1;
                showEvent.track();
                EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, showEvent);
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd onAdVideoBarClick. uuid: " + info.getUuid());
                if (listener != null) {
                    listener.onAdClicked(callBack);
                }
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = info;
                clickEvent.type = 1;
                EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, clickEvent);
            }

            @Override
            public void onAdClose() {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd onAdClose. uuid: " + info.getUuid());
                if (listener != null) {
                    listener.onAdClosed(callBack);
                }
            }

            @Override
            public void onVideoComplete() {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd onVideoComplete. uuid: " + info.getUuid());
            }

            @Override
            public void onSkippedVideo() {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd onSkippedVideo. uuid: " + info.getUuid());
            }
        });
        callBack.registerAdInfo(info);
        batch.addAdInfo(info);
        if (requestExpired) {
            requester.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            requester.listener.onAdLoaded(activity, batch.getResult());
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd onFullScreenVideoCached");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenAd) {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoAd onFullScreenVideoCached ad. renderPending: "
                + renderPending);
        cached = true;
        if (renderPending) {
            renderPending = false;
            notifyRenderSuccess();
        }
    }

    private void notifyRenderSuccess() {
        if (listener != null && callBack != null) {
            MainThreadHelper.runOnMainThread(() -> listener.onRenderSuccess(callBack));
        }
    }
}
