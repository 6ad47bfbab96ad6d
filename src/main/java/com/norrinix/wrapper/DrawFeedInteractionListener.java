package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.ShowEvent;
import com.kwad.sdk.api.KsDrawAd;

/**
 * Turns SDK events for one draw ad into media-layer callbacks on the main thread, plus tracking
 * events. Video events only log.
 */
public class DrawFeedInteractionListener implements KsDrawAd.AdInteractionListener {
    public final DrawFeedLoadListener loadListener;
    public final AdInfo info;
    // The callback handed to the media layer for this ad.
    public final DrawFeedExpressCallBack drawAd;

    public DrawFeedInteractionListener(DrawFeedLoadListener loadListener, AdInfo info, DrawFeedExpressCallBack drawAd) {
        this.loadListener = loadListener;
        this.info = info;
        this.drawAd = drawAd;
    }

    @Override
    public void onAdClicked() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onAdClicked. uuid: " + info.getUuid());
        if (loadListener.listener != null) {
            MainThreadHelper.runOnMainThread(new DrawFeedClickTask(this));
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
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onAdShow. uuid: " + info.getUuid());
        if (loadListener.listener != null) {
            MainThreadHelper.runOnMainThread(new DrawFeedShowTask(this));
        } else {
            Logger.log(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + info.getUuid());
        }
        ShowEvent showEvent = new ShowEvent();
        showEvent.adInfo = info;
        showEvent.type = 1;
        showEvent.track();
        EventDispatcher.getInstance().dispatch(loadListener.adRequester.sdkWrapper.appContext, showEvent);
    }

    @Override
    public void onVideoPlayStart() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onVideoPlayStart");
    }

    @Override
    public void onVideoPlayPause() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onVideoPlayPause");
    }

    @Override
    public void onVideoPlayResume() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onVideoPlayResume");
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onVideoPlayEnd");
    }

    @Override
    public void onVideoPlayError() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onVideoPlayError");
    }
}
