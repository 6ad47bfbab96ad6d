package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.norrinix.ActivityUtils;
import com.norrinix.AdInfo;
import com.norrinix.ClickEvent;
import com.norrinix.DislikeDialog;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.Preconditions;
import com.norrinix.ShowEvent;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.List;

/**
 * One Tanx native ad as the app handles it. renderAdView inflates the app's layout through
 * NativeAdViewHolder, puts the ad's video in it for a video ad, and binds the filled view to the ad
 * so that its show and clicks reach the app's NativeAdListener. The load listener makes one per
 * loaded ad, and all of them share the same ad list.
 */
public class TanxNativeAdCallback extends SimpleNativeAdCallBack {
    public final NativeRequestListener loadListener;
    public final AdInfo adInfo;
    public final ITanxFeedAd feedAd;
    public final List adList;

    public TanxNativeAdCallback(NativeRequestListener loadListener, AdInfo adInfo, ITanxFeedAd feedAd,
                                List adList) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.feedAd = feedAd;
        this.adList = adList;
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        // Tanx gives no app compliance info.
        return null;
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public boolean isNativeAdLoaded() {
        return adList != null && adList.size() > 0;
    }

    @Override
    public void negativeFeedback() {
        // The activity is resolved from the rendered view; without one, no dialog is shown.
        Activity activity = ActivityUtils.getActivity(getAdView());
        if (activity == null) {
            Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd#negativeFeedback rootActivity is null, can not show dialog");
            return;
        }
        new DislikeDialog(activity, DislikeDialog.getDefaultReasons(), new DislikeDialog.OnDislikeSelectedListener() {
            @Override
            public void onSelected(String reason) {
                Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd#negativeFeedback onSelected: " + reason);
                NativeAdListener listener = loadListener.policy.getListener();
                if (listener != null) {
                    listener.onNativeAdDismiss(TanxNativeAdCallback.this);
                }
            }
        }).show();
    }

    @Override
    public void releaseAd() {
        Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd releaseAd nothing");
    }

    @Override
    public void resumeVideo() {
        Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd resumeVideo nothing");
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder binder, NativeAdRenderListener renderListener) {
        Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd renderAdView");
        Preconditions.checkNotNull(context, "context不能为null");
        Preconditions.checkNotNull(binder, "nativeViewBinder不能为null");
        // Once the ad is destroyed or shown, rendering returns null.
        if (isDestroyed()) {
            Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }
        if (isAdShown) {
            Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd renderAdView isAdShown return null");
            return null;
        }
        final NativeAdListener listener = loadListener.policy.getListener();
        NativeAdViewHolder holder = new NativeAdViewHolder(context, binder, listener, this, renderListener);
        if (!holder.isInflateLayout()) {
            Logger.e(TanxSDKWrapper.getTag(), "requestNativeAd renderAdView adView is null");
            return null;
        }
        // The video goes in before the layout is filled, as the material type set by parseNativeAd says.
        if (adInfo.getMaterialType() == 4) {
            NativeRequestListener.applyMediaView(loadListener, context, feedAd, adInfo, holder);
        }
        ViewGroup group = holder.inflate();
        feedAd.bindAdView(group, new ITanxFeedAd.OnFeedAdListener() {
            @Override
            public void onAdShow() {
                isAdShown = true;
                adInfo.setActivity(ActivityUtils.getActivity(getAdView()));
                if (listener != null) {
                    MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onNativeAdShow(TanxNativeAdCallback.this);
                            Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onNativeAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                }
                ShowEvent showEvent = new ShowEvent();
                showEvent.adInfo = adInfo;
                showEvent.status = 1;
                showEvent.track();
                EventDispatcher.getInstance().dispatch(loadListener.owner.wrapper.appContext, showEvent);
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onNativeAdClick(TanxNativeAdCallback.this);
                            Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onNativeAdClick. uuid: " + adInfo.getUuid());
                        }
                    });
                }
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adInfo;
                clickEvent.status = 1;
                EventDispatcher.getInstance().dispatch(loadListener.owner.wrapper.appContext, clickEvent);
            }
        });
        return getAdView();
    }

    @Override
    public void sendLossNotification(int price, int lossReason, String adnId) {
        Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd#sendLossNotification price: " + price
                + ", reason: " + lossReason + ", adnId: " + adnId);
        // Tanx receives only the loss flag.
        TanxBiddingInfo biddingResult = new TanxBiddingInfo();
        biddingResult.setBidResult(false);
        feedAd.setBiddingResult(biddingResult);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd#sendWinNotification price: " + price
                + ", secondPrice: " + secondPrice);
        // Tanx receives the second price as the win price, as for the express feed.
        TanxBiddingInfo biddingResult = new TanxBiddingInfo();
        biddingResult.setBidResult(true);
        biddingResult.setWinPrice(secondPrice);
        feedAd.setBiddingResult(biddingResult);
    }
}
