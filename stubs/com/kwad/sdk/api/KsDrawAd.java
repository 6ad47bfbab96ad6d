// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * A draw (vertical video feed) ad. getDrawView gives a frame described "ad" (click posts
 * onAdClicked); when it is attached, onAdShow then onVideoPlayStart are posted. The listener has
 * no close callback, so the frame has no "close" view.
 */
public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    final long posId;
    private int ecpm;
    private AdInteractionListener listener;

    KsDrawAd(KsScene scene) {
        this.posId = scene.posId;
    }

    public View getDrawView(Context context) {
        View view = KsUi.adFrame(context, () -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdClicked();
            }
        }, null);
        KsUi.onFirstAttach(view, () -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow();
                l.onVideoPlayStart();
            }
        });
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int ecpm, int secondEcpm) {
        this.ecpm = ecpm;
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason) {
    }
}
