package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

/**
 * Posted only after the interaction listener's listener was found non-null; that field is final.
 */
public class KSNativeAdClickedTask implements MainThreadHelper.MainThreadTask {
    public final KSNativeAdInteractionListener interactionListener;

    public KSNativeAdClickedTask(KSNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.listener.onNativeAdClick(interactionListener.callBack);
        Logger.debug(KSSDKWrapper.getLogTag(), "reaper_callback onNativeAdClick. uuid: " + interactionListener.adInfo.getUuid());
    }
}
