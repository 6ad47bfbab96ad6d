package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.ShowEvent;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.kwad.sdk.api.KsFeedAd;

/**
 * Turns SDK events for one express feed ad into media-layer callbacks on the main thread, plus
 * tracking events.
 */
public class KsFeedAdInteractionListener implements KsFeedAd.AdInteractionListener {
    public final KSSDKWrapper.KsAsyncAdRequester adRequester;
    public final AdInfo info;
    public final NativeExpressAdListener listener;
    public final NativeExpressAdCallBack callBack;

    public KsFeedAdInteractionListener(KSSDKWrapper.KsAsyncAdRequester adRequester, AdInfo info,
                                       NativeExpressAdListener listener, NativeExpressAdCallBack callBack) {
        this.adRequester = adRequester;
        this.info = info;
        this.listener = listener;
        this.callBack = callBack;
    }

    @Override
    public void onAdClicked() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onAdClicked. uuid: " + info.getUuid());
        if (listener != null) {
            MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                @Override
                public void run() {
                    listener.onAdClicked(callBack);
                    Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + info.getUuid());
                }
            });
        } else {
            Logger.log(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + info.getUuid());
        }
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = info;
        clickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(adRequester.sdkWrapper.appContext, clickEvent);
    }

    @Override
    public void onAdShow() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onAdShow. uuid: " + info.getUuid());
        if (listener != null) {
            MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                @Override
                public void run() {
                    listener.onAdShow(callBack);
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
        EventDispatcher.getInstance().dispatch(adRequester.sdkWrapper.appContext, showEvent);
    }

    /**
     * The SDK gives no reason, so the media layer gets an empty one.
     */
    @Override
    public void onDislikeClicked() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onDislikeClicked. uuid: " + info.getUuid());
        if (listener != null) {
            MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                @Override
                public void run() {
                    listener.onDislike(callBack, "");
                    Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onDislike. uuid: " + info.getUuid());
                }
            });
        } else {
            Logger.log(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onDislike. uuid: " + info.getUuid());
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onDownloadTipsDialogShow");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onDownloadTipsDialogDismiss");
    }
}
