// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * A full-screen video ad. Showing opens a dialog (see KsUi.showAdDialog); then play start and play
 * end are posted; a click on the ad posts onAdClicked, "close" posts onPageDismiss.
 */
public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }

    final long posId;
    private int ecpm;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(KsScene scene) {
        this.posId = scene.posId;
    }

    public boolean isAdEnable() {
        return true;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int ecpm, int secondEcpm) {
        this.ecpm = ecpm;
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (KsUi.showAdDialog(activity, () -> {
            FullScreenVideoAdInteractionListener l = listener;
            if (l != null) {
                l.onAdClicked();
            }
        }, () -> {
            FullScreenVideoAdInteractionListener l = listener;
            if (l != null) {
                l.onPageDismiss();
            }
        }) == null) {
            return;
        }
        KsUi.post(() -> {
            FullScreenVideoAdInteractionListener l = listener;
            if (l != null) {
                l.onVideoPlayStart();
            }
        });
        KsUi.post(() -> {
            FullScreenVideoAdInteractionListener l = listener;
            if (l != null) {
                l.onVideoPlayEnd();
            }
        });
    }
}
