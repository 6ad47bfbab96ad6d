/*
 * Receives playback events from the SDK for one full-screen video ad and turns them into
 * media-layer callbacks and tracking events. Click, dismissal and video start each post a
 * main-thread task that reads loadListener, info and callBack from this object. Click and start
 * also dispatch a ClickEvent or ShowEvent of type 1 through EventDispatcher, whether or not a
 * media listener is set. Skips, play end and play errors are only logged.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.ShowEvent;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsFullScreenVideoAd;

public class KsFullScreenVideoInteractionListener
        implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final KsFullScreenVideoLoadListener loadListener;
    public final AdInfo info;
    public final InteractionExpressAdCallBack callBack;

    public KsFullScreenVideoInteractionListener(KsFullScreenVideoLoadListener loadListener, AdInfo info, InteractionExpressAdCallBack callBack) {
        this.loadListener = loadListener;
        this.info = info;
        this.callBack = callBack;
    }

    @Override
    public void onAdClicked() {
        // With a null info, neither the media callback nor the click event is produced.
        if (info != null) {
            Logger.log(KSSDKWrapper.getLogTag(), "onAdClicked Title: " + info.getTitle());
            if (loadListener.listener != null) {
                // The media callback runs on the main thread, while the ClickEvent below is
                // dispatched on whichever thread delivered this SDK callback.
                MainThreadHelper.runOnMainThread(new FullScreenClickTask(this));
            } else {
                Logger.log(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + info.getUuid());
            }

            // The click is tracked even when no media listener is set.
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = info;
            clickEvent.type = 1;
            EventDispatcher.getInstance().dispatch(loadListener.adRequester.sdkWrapper.appContext, clickEvent);
        }
    }

    @Override
    public void onPageDismiss() {
        Logger.log(KSSDKWrapper.getLogTag(), "onPageDismiss Title: " + info.getTitle());

        // Dismissal produces only the close callback; no tracking event is dispatched for it.
        if (info != null) {
            if (loadListener.listener != null) {
                MainThreadHelper.runOnMainThread(new FullScreenCloseTask(this));
            } else {
                Logger.log(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClosed. uuid: " + info.getUuid());
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        Logger.log(KSSDKWrapper.getLogTag(), "onSkippedVideo Title: " + info.getTitle());
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.log(KSSDKWrapper.getLogTag(), "onVideoPlayEnd Title: " + info.getTitle());
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The error code and extra are only logged and are not forwarded to the media listener.
        Logger.log(KSSDKWrapper.getLogTag(), "onVideoPlayError Title: " + info.getTitle() + ", code: " + code + ", extra: " + extra);

    }

    @Override
    public void onVideoPlayStart() {
        Logger.log(KSSDKWrapper.getLogTag(), "onVideoPlayStart Title: " + info.getTitle());
        // The show is counted when the video starts playing, so onAdShow and the ShowEvent both
        // come from this point.
        if (info != null) {
            Logger.log(KSSDKWrapper.getLogTag(), "onAdShow Title: " + info.getTitle());
            if (loadListener.listener != null) {
                MainThreadHelper.runOnMainThread(new FullScreenShowTask(this));
            } else {
                Logger.log(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + info.getUuid());
            }

            ShowEvent showEvent = new ShowEvent();
            showEvent.adInfo = info;
            showEvent.type = 1;
            // track is called on the event before it is dispatched.
            showEvent.track();

            EventDispatcher.getInstance().dispatch(loadListener.adRequester.sdkWrapper.appContext, showEvent);
        }
    }
}
