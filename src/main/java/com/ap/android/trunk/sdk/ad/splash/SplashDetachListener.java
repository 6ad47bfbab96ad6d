package com.zalnorex.sdk.ad.splash;

import android.view.View;

import com.fort.andJni.JniLib1741142431;

/**
 * 开屏视图从窗口移除时回调
 */
final class SplashDetachListener implements View.OnAttachStateChangeListener {

    public APAdSplash adSplash;

    public SplashDetachListener(APAdSplash ad) {
        JniLib1741142431.cV(this, ad, 2279);
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        JniLib1741142431.cV(this, v, 2278);
    }
}
