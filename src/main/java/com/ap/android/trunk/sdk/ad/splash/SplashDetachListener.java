/*
 * Dismisses the splash ad when its view leaves the window. It is attached in notifyPresentSuccess,
 * and because dismiss is guarded by isDismissed, the detach caused by dismiss itself removing the
 * view has no further effect.
 */
package com.ap.android.trunk.sdk.ad.splash;

import android.view.View;

/**
 * 开屏视图从窗口移除时回调
 */
final class SplashDetachListener implements View.OnAttachStateChangeListener {

    public APAdSplash adSplash;

    public SplashDetachListener(APAdSplash ad) {
        this.adSplash = ad;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        adSplash.dismiss();
    }
}
