package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

/**
 * Relays a full-screen video click on the main thread. It passes the interaction listener's
 * callback, not the SDK ad, to the media listener's onAdClicked and then logs the uuid.
 * onAdClicked posts it only after finding the listener non-null.
 */
public class FullScreenClickTask implements MainThreadHelper.MainThreadTask {
    public final KsFullScreenVideoInteractionListener interactionListener;

    public FullScreenClickTask(KsFullScreenVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClicked(interactionListener.callBack);
        Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + interactionListener.info.getUuid());
    }
}
