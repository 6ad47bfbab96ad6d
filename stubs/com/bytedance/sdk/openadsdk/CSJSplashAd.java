// Stand-in for the CSJ ad SDK's CSJSplashAd (com.bytedance.sdk.openadsdk): plain behaviour for the plug-in's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.function.Consumer;

public class CSJSplashAd {
    private final AdHost host = new AdHost(
            () -> emit(l -> l.onSplashAdClick(this)),
            () -> emit(l -> l.onSplashAdClose(this, 0)));
    private SplashAdListener listener;

    CSJSplashAd() {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        if (container == null) {
            return;
        }
        host.showIn(container);
        emit(l -> l.onSplashAdShow(this));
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

    private void emit(Consumer<SplashAdListener> call) {
        host.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
