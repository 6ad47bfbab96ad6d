// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): called members only, no network.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Shared part of the full-screen ads: showing reports showed and impression to the content callback. */
public abstract class FullScreenAd {
    public final String adUnitId;
    protected FullScreenContentCallback contentCallback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    protected void present(Activity activity, final Runnable then) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (contentCallback != null) {
                    contentCallback.onAdShowedFullScreenContent();
                    contentCallback.onAdImpression();
                }
                if (then != null) {
                    then.run();
                }
            }
        });
    }
}
