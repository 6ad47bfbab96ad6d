// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * A splash ad. getView gives a frame described "ad" (click posts onAdClicked) holding a "close"
 * view (click posts onSkippedAd); onAdShowStart is posted when the frame is attached to a window.
 */
public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    final long posId;
    private int ecpm;

    KsSplashScreenAd(KsScene scene) {
        this.posId = scene.posId;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = KsUi.adFrame(context, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onSkippedAd();
            }
        });
        KsUi.onFirstAttach(view, () -> {
            if (listener != null) {
                listener.onAdShowStart();
            }
        });
        return view;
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
