// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * A rendered feed ad. getFeedView gives a frame described "ad" (click posts onAdClicked) holding a
 * "close" view (click posts onDislikeClicked); onAdShow is posted when the frame is attached.
 */
public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    final long posId;
    private int ecpm;
    private AdInteractionListener listener;

    KsFeedAd(KsScene scene) {
        this.posId = scene.posId;
    }

    public View getFeedView(Context context) {
        View view = KsUi.adFrame(context, () -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdClicked();
            }
        }, () -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onDislikeClicked();
            }
        });
        KsUi.onFirstAttach(view, () -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow();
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
