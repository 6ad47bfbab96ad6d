// Stand-in for the CSJ ad SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk): plain behaviour for the plug-in's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.function.Consumer;

public class TTRewardVideoAd {
    private final AdHost host = new AdHost(
            () -> emit(RewardAdInteractionListener::onAdVideoBarClick),
            () -> emit(RewardAdInteractionListener::onAdClose));
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog, then reports show, video complete and the reward. */
    public void showRewardVideoAd(Activity activity) {
        host.showDialog(activity);
        emit(RewardAdInteractionListener::onAdShow);
        emit(RewardAdInteractionListener::onVideoComplete);
        emit(l -> l.onRewardVerify(true, 1, "reward", 0, ""));
        Bundle reward = new Bundle();
        reward.putString("reward_name", "reward");
        reward.putInt("reward_amount", 1);
        emit(l -> l.onRewardArrived(true, 0, reward));
    }

    /** Nothing is downloaded: the listener only hears onIdle. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        if (listener != null) {
            AdHost.postMain(listener::onIdle);
        }
    }

    public MediationBaseManager getMediationManager() {
        return host::destroy;
    }

    private void emit(Consumer<RewardAdInteractionListener> call) {
        host.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
