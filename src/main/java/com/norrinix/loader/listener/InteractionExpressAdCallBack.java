package com.norrinix.loader.listener;

import android.app.Activity;

/**
 * One interstitial or full-screen video ad, shown after onRenderSuccess.
 */
public abstract class InteractionExpressAdCallBack extends ExpressAdCallBack {

    /**
     * Shows the ad unless it was destroyed. Returns whether it was shown.
     */
    public boolean showInteractionExpressAd(Activity activity) {
        if (isDestroyed()) {
            return false;
        }
        return showInteractionAd(activity);
    }

    public abstract boolean showInteractionAd(Activity activity);
}
