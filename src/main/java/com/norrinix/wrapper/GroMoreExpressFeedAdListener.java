package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.ExpressRenderReport;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.NegativeFeedbackEvent;
import com.norrinix.ShowEvent;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.OnDislikeListener;

import java.util.Collections;
import java.util.List;

/**
 * 模板信息流广告加载监听器. GroMore gives express feed ads as feed ads whose view the SDK renders.
 * Each ad gets a NativeExpressAdCallBack: render() puts the SDK's view into a frame and registers
 * it, show and click come from that registration, and dislike from the ad's dislike dialog (or
 * its close view). The SDK reports on the main thread, so the app listener is called directly.
 */
public class GroMoreExpressFeedAdListener implements TTAdNative.FeedAdListener {
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public final Activity activity;
    public final NativeExpressAdListener listener;
    public final AdRequestHelper.AdBatch batch;

    public GroMoreExpressFeedAdListener(GroMoreSDKWrapper.GroMoreAdRequester requester, Activity activity,
                                        NativeExpressAdListener listener, AdRequestHelper.AdBatch batch) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.batch = batch;
    }

    @Override
    public void onError(int code, String message) {
        Logger.error(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd onError : code = " + code + " , msg = " + message);
        requester.finished = true;
        if (requester.isExpired()) {
            requester.onRequestExpiredFailure();
            return;
        }
        requester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        requester.finished = true;
        if (list == null || list.isEmpty() || list.get(0) == null) {
            requester.onNoAd(activity);
            return;
        }
        boolean requestExpired = requester.isExpired();
        if (requestExpired) {
            requester.onSuccessExpired();
        }
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd onFeedAdLoad adSize : " + list.size());
        for (TTFeedAd feedAd : list) {
            AdInfo adInfo = requester.ad.createAdInfo();
            GroMoreSDKWrapper.GroMoreAdRequester.callParseNativeAd(requester, feedAd, adInfo, null);
            createCallBack(feedAd, adInfo).registerAdInfo(adInfo);
            // 下载类广告
            if (4 == feedAd.getInteractionType()) {
                adInfo.setActionType(2);
                GroMoreSDKWrapper.GroMoreAdRequester.callBindDownloadListener(requester, adInfo, feedAd);
            }
            batch.addAdInfo(adInfo);
        }
        if (requestExpired) {
            requester.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            requester.listener.onAdLoaded(activity, batch.getResult());
        }
    }

    private NativeExpressAdCallBack createCallBack(final TTFeedAd feedAd, final AdInfo adInfo) {
        final AdInfoBase adInfoBase = new AdInfoBase();
        adInfoBase.setParams(adInfo);
        return new NativeExpressAdCallBack() {
            // Made by renderView; null before it.
            private FrameLayout expressView;

            private final TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd onDislike. value: " + value
                            + ", uuid: " + adInfo.getUuid());
                    if (listener != null) {
                        listener.onDislike(getThis(), value);
                    }
                    EventDispatcher.getInstance().report(requester.sdkWrapper.appContext,
                            new NegativeFeedbackEvent(adInfo, value));
                }

                @Override
                public void onCancel() {
                    Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd dislike onCancel");
                }

                @Override
                public void onShow() {
                    Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd dislike onShow");
                }
            };

            private NativeExpressAdCallBack getThis() {
                return this;
            }

            @Override
            public AdInfoBase getAdInfo() {
                return adInfoBase;
            }

            @Override
            public View getExpressAdView() {
                return expressView;
            }

            @Override
            public void setDislikeContext(Activity activity) {
                feedAd.getDislikeDialog(activity).setDislikeInteractionCallback(dislikeCallback);
            }

            @Override
            public void setDislikeContext(Activity activity, OnDislikeListener onDislikeListener) {
                setDislikeContext(activity);
            }

            @Override
            public boolean isAdValidity() {
                return isAdValidity(60);
            }

            /**
             * Renders once; a later call reports success again with the same view.
             */
            @Override
            public void renderView() {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd renderView. uuid: " + adInfo.getUuid());
                if (expressView == null) {
                    Context context = activity != null ? activity : requester.sdkWrapper.appContext;
                    View adView = feedAd.getAdView();
                    expressView = new FrameLayout(context);
                    expressView.addView(adView);
                    expressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (activity != null) {
                        setDislikeContext(activity);
                    }
                    feedAd.registerViewForInteraction(activity, expressView, Collections.singletonList(adView),
                            null, null, new ExpressInteractionListener(getThis(), adInfo), null);
                }
                final NativeExpressAdCallBack callBack = this;
                if (listener != null) {
                    MainThreadHelper.runOnMainThread(() -> listener.onRenderSuccess(callBack));
                }
                ExpressRenderReport expressRenderReport = new ExpressRenderReport(getStartRenderTime(), adInfo);
                expressRenderReport.track();
                EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, expressRenderReport);
            }

            @Override
            public void releaseAd() {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd releaseAd");
                feedAd.destroy();
            }

            @Override
            public void sendWinNotification(int price, int secondPrice) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd#sendWinNotification. price: " + price
                        + ", secondPrice: " + secondPrice);
                feedAd.setPrice((double) price);
                feedAd.win((double) secondPrice);
            }

            @Override
            public void sendLossNotification(int price, int lossReason, String adnId) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd#sendLossNotification. price: " + price
                        + ", reason: " + lossReason + ", adnId: " + adnId);
                feedAd.loss((double) price, String.valueOf(lossReason), null);
            }
        };
    }

    /**
     * Show and click of one express ad, also dispatched as events whether or not the app has a
     * listener. A creative click counts as a click.
     */
    public class ExpressInteractionListener implements TTNativeAd.AdInteractionListener {
        public final NativeExpressAdCallBack callBack;
        public final AdInfo adInfo;

        public ExpressInteractionListener(NativeExpressAdCallBack callBack, AdInfo adInfo) {
            this.callBack = callBack;
            this.adInfo = adInfo;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd onAdClicked. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onAdClicked(callBack);
            }
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = adInfo;
            clickEvent.type = 1;
            EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, clickEvent);
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            onAdClicked(view, ad);
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd onAdShow. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onAdShow(callBack);
            }
            ShowEvent showEvent = new ShowEvent();
            showEvent.adInfo = adInfo;
            showEvent.type = 1;
            showEvent.track();
            EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, showEvent);
        }
    }
}
