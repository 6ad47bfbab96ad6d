package com.norrinix.wrapper;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.ActivityUtils;
import com.norrinix.AdInfo;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.ShowEvent;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

/**
 * Forwards the SDK's interaction callbacks for one self-rendered feed ad to the app listener on
 * the main thread, and dispatches click and show events whether or not the app has a listener.
 * A creative click (download or call button) counts as a click.
 */
public class GroMoreNativeInteractionListener implements TTNativeAd.AdInteractionListener {
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack callBack;
    public final AdInfo adInfo;
    public final ViewGroup container;

    public GroMoreNativeInteractionListener(GroMoreSDKWrapper.GroMoreAdRequester requester,
                                            NativeAdListener listener, SimpleNativeAdCallBack callBack,
                                            AdInfo adInfo, ViewGroup container) {
        this.requester = requester;
        this.listener = listener;
        this.callBack = callBack;
        this.adInfo = adInfo;
        this.container = container;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestNativeFeedAd onAdClicked. uuid: " + adInfo.getUuid());
        if (listener != null) {
            MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                @Override
                public void run() {
                    listener.onNativeAdClick(callBack);
                    Logger.debug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onNativeAdClick. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onNativeAdClick. uuid: " + adInfo.getUuid());
        }
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.status = 1;
        EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, clickEvent);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestNativeFeedAd onAdCreativeClick. uuid: " + adInfo.getUuid());
        onAdClicked(view, ttNativeAd);
    }

    /**
     * Marks the ad shown, so it is not rendered again, and records the activity it showed in.
     */
    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestNativeFeedAd onAdShow. uuid: " + adInfo.getUuid());
        callBack.isAdShown = true;
        adInfo.setActivity(ActivityUtils.getActivity(container));
        if (listener != null) {
            MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                @Override
                public void run() {
                    listener.onNativeAdShow(callBack);
                    Logger.debug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onNativeAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onNativeAdShow. uuid: " + adInfo.getUuid());
        }
        ShowEvent showEvent = new ShowEvent();
        showEvent.adInfo = adInfo;
        showEvent.status = 1;
        showEvent.track();
        EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, showEvent);
    }
}
