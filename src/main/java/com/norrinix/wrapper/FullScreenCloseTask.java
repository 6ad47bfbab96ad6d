package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

/**
 * Relays a full-screen video dismissal on the main thread. It passes the interaction listener's
 * callback to the media listener's onAdClosed and logs the uuid. onPageDismiss posts it only after
 * finding the listener non-null.
 */
public class FullScreenCloseTask implements MainThreadHelper.MainThreadTask {
    public final KsFullScreenVideoInteractionListener interactionListener;

    public FullScreenCloseTask(KsFullScreenVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClosed(interactionListener.callBack);
        Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onAdClosed. uuid: " + interactionListener.info.getUuid());
    }
}
