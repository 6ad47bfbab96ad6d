// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * An interstitial ad. Showing opens a dialog (see KsUi.showAdDialog); then onAdShow and play start,
 * then play end are posted; a click on the ad posts onAdClicked, "close" posts onAdClosed then
 * onPageDismiss.
 */
public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    final long posId;
    private int ecpm;
    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene) {
        this.posId = scene.posId;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int ecpm, int secondEcpm) {
        this.ecpm = ecpm;
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (KsUi.showAdDialog(activity, () -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdClicked();
            }
        }, () -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdClosed();
                l.onPageDismiss();
            }
        }) == null) {
            return;
        }
        KsUi.post(() -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow();
                l.onVideoPlayStart();
            }
        });
        KsUi.post(() -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onVideoPlayEnd();
            }
        });
    }
}
