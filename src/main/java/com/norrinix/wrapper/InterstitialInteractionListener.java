package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.ShowEvent;
import com.kwad.sdk.api.KsInterstitialAd;

/**
 * Turns SDK events for one interstitial ad into media-layer callbacks on the main thread, plus
 * tracking events.
 */
public class InterstitialInteractionListener implements KsInterstitialAd.AdInteractionListener {
    public final KsInterstitialLoadListener loadListener;
    public final AdInfo info;
    public final InterstitialCallBack callBack;

    public InterstitialInteractionListener(KsInterstitialLoadListener loadListener, AdInfo info, InterstitialCallBack callBack) {
        this.loadListener = loadListener;
        this.info = info;
        this.callBack = callBack;
    }

    @Override
    public void onAdClicked() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onAdClicked. uuid: " + info.getUuid());
        if (loadListener.listener != null) {
            MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                @Override
                public void run() {
                    loadListener.listener.onAdClicked(callBack);
                    Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + info.getUuid());
                }
            });
        } else {
            Logger.log(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + info.getUuid());
        }
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = info;
        clickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(loadListener.adRequester.sdkWrapper.appContext, clickEvent);
    }

    @Override
    public void onAdShow() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onAdShow. uuid: " + info.getUuid());
        if (loadListener.listener != null) {
            MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                @Override
                public void run() {
                    loadListener.listener.onAdShow(callBack);
                    Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + info.getUuid());
                }
            });
        } else {
            Logger.log(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + info.getUuid());
        }
        ShowEvent showEvent = new ShowEvent();
        showEvent.adInfo = info;
        showEvent.type = 1;
        showEvent.track();
        EventDispatcher.getInstance().dispatch(loadListener.adRequester.sdkWrapper.appContext, showEvent);
    }

    /**
     * The SDK sends onAdClosed then onPageDismiss; only onAdClosed reaches the media layer.
     */
    @Override
    public void onAdClosed() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onAdClosed. uuid: " + info.getUuid());
        if (loadListener.listener != null) {
            MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                @Override
                public void run() {
                    loadListener.listener.onAdClosed(callBack);
                    Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onAdClosed. uuid: " + info.getUuid());
                }
            });
        } else {
            Logger.log(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClosed. uuid: " + info.getUuid());
        }
    }

    @Override
    public void onPageDismiss() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onPageDismiss. uuid: " + info.getUuid());
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onVideoPlayError. code: " + code + ", extra: " + extra);
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onVideoPlayEnd");
    }

    @Override
    public void onVideoPlayStart() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onVideoPlayStart");
    }

    @Override
    public void onSkippedAd() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onSkippedAd");
    }
}
