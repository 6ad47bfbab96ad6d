// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): called members only, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Answers a load on the main looper: the ad made from the request for an id, else an invalid-request error. */
    public static <T> void answer(Context context, String adUnitId, final T ad, final Callback<T> callback) {
        final boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onLoaded(ad);
                } else {
                    callback.onFailed(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "empty ad unit id"));
                }
            }
        });
    }

    public interface Callback<T> {
        void onLoaded(T ad);

        void onFailed(LoadAdError error);
    }
}
