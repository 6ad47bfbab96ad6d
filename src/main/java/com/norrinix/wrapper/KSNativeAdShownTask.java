package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

/**
 * Posted only after the interaction listener's listener was found non-null; that field is final.
 */
public class KSNativeAdShownTask implements MainThreadHelper.MainThreadTask {
    public final KSNativeAdInteractionListener interactionListener;

    public KSNativeAdShownTask(KSNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.listener.onNativeAdShow(interactionListener.callBack);
        Logger.debug(KSSDKWrapper.getLogTag(), "reaper_callback onNativeAdShow. uuid: " + interactionListener.adInfo.getUuid());
    }
}
