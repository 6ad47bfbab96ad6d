package com.norrinix.wrapper;

import com.norrinix.MainThreadHelper;

/**
 * Forwards a click to the load listener's listener on the main thread, passing the interaction
 * listener's drawAd.
 */
public class DrawFeedClickTask implements MainThreadHelper.MainThreadTask {
    public final DrawFeedInteractionListener interactionListener;

    public DrawFeedClickTask(DrawFeedInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClicked(interactionListener.drawAd);
    }
}
