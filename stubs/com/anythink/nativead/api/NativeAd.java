// Stand-in for the AnyThink (TopOn) SDK (com.anythink): called members only, no network.
package com.anythink.nativead.api;

import android.view.View;

public class NativeAd {
    public ATNativeMaterial getAdMaterial() {
        return null;
    }

    public void renderAdContainer(ATNativeAdView view, View adView) {
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
    }
}
