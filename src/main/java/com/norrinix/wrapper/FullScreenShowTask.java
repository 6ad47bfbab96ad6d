package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

/**
 * Relays the start of a full-screen video on the main thread as onAdShow. It passes the
 * interaction listener's callback to the media listener and logs the uuid. onVideoPlayStart posts
 * it only after finding the listener non-null.
 */
public class FullScreenShowTask implements MainThreadHelper.MainThreadTask {
    public final KsFullScreenVideoInteractionListener interactionListener;

    public FullScreenShowTask(KsFullScreenVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdShow(interactionListener.callBack);
        Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + interactionListener.info.getUuid());
    }
}
