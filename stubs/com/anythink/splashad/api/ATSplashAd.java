// Stand-in for the AnyThink (TopOn) SDK (com.anythink): called members only, no network.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class ATSplashAd {
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout, String defaultConfig) {
    }

    public void loadAd() {
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ViewGroup container) {
    }
}
