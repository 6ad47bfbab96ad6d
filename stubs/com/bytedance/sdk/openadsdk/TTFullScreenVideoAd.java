// Stand-in for the CSJ ad SDK's TTFullScreenVideoAd (com.bytedance.sdk.openadsdk): plain behaviour for the plug-in's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.function.Consumer;

public class TTFullScreenVideoAd {
    private final AdHost host = new AdHost(
            () -> emit(FullScreenVideoAdInteractionListener::onAdVideoBarClick),
            () -> emit(FullScreenVideoAdInteractionListener::onAdClose));
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        host.showDialog(activity);
        emit(FullScreenVideoAdInteractionListener::onAdShow);
    }

    public MediationBaseManager getMediationManager() {
        return host::destroy;
    }

    private void emit(Consumer<FullScreenVideoAdInteractionListener> call) {
        host.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
