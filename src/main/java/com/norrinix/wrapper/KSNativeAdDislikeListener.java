package com.norrinix.wrapper;

import com.norrinix.DislikeDialog;
import com.norrinix.Logger;
import com.norrinix.loader.listener.NativeAdListener;

/**
 * Reports a reason picked in the dislike dialog as onNativeAdDismiss. The dialog calls it on the
 * main thread.
 */
public class KSNativeAdDislikeListener implements DislikeDialog.OnDislikeSelectedListener {
    public final KSNativeAdRenderCallBack renderCallBack;

    public KSNativeAdDislikeListener(KSNativeAdRenderCallBack renderCallBack) {
        this.renderCallBack = renderCallBack;
    }

    @Override
    public void onSelected(String reason) {
        Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd#negativeFeedback onSelected: " + reason);
        NativeAdListener listener = renderCallBack.loadListener.policy.getListener();
        if (listener != null) {
            listener.onNativeAdDismiss(renderCallBack);
            Logger.debug(KSSDKWrapper.getLogTag(), "reaper_callback onNativeAdDismiss. uuid: " + renderCallBack.adInfo.getUuid());
        } else {
            Logger.debug(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onNativeAdDismiss. uuid: " + renderCallBack.adInfo.getUuid());
        }
    }
}
