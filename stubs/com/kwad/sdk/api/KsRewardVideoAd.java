// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * A reward video ad. Showing opens a dialog (see KsUi.showAdDialog); then play start, play end and
 * reward verify are posted; a click on the ad posts onAdClicked, "close" posts onPageDismiss.
 */
public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onRewardVerify();

        void onVideoSkipToEnd(long playDuration);

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    final long posId;
    private int ecpm;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene) {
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

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (KsUi.showAdDialog(activity, () -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onAdClicked();
            }
        }, () -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onPageDismiss();
            }
        }) == null) {
            return;
        }
        KsUi.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onVideoPlayStart();
            }
        });
        KsUi.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onVideoPlayEnd();
                l.onRewardVerify();
            }
        });
    }
}
