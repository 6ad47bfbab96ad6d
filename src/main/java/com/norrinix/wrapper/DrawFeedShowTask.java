package com.norrinix.wrapper;

import com.norrinix.MainThreadHelper;

/**
 * Forwards a show to the load listener's listener on the main thread, passing the interaction
 * listener's drawAd.
 */
public class DrawFeedShowTask implements MainThreadHelper.MainThreadTask {
    public final DrawFeedInteractionListener interactionListener;

    public DrawFeedShowTask(DrawFeedInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdShow(interactionListener.drawAd);
    }
}
