package com.zalnorex.sdk.ad.splash;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.ad.base.splash.AdSplashWrapBase;
import com.zalnorex.sdk.ad.base.splash.SplashAd;
import com.fort.andJni.JniLib1741142431;

/**
 * 接收下层开屏广告的回调
 */
final class SplashAdCallbacks implements SplashAd {

    public AdSplashWrapBase wrapBase;
    public APAdSplash adSplash;

    public SplashAdCallbacks(APAdSplash ad, AdSplashWrapBase wrapBase) {
        JniLib1741142431.cV(this, ad, wrapBase, 2295);
    }

    @Override
    public final void onDismissLanding() {
        JniLib1741142431.cV(this, 2284);
    }

    @Override
    public final void onPresentLanding() {
        JniLib1741142431.cV(this, 2287);
    }

    @Override
    public final void onTimeLeft(long timeLeft) {
        JniLib1741142431.cV(this, timeLeft, 2281);
    }

    @Override
    public final void onDismiss() {
        JniLib1741142431.cV(this, 2280);
    }

    @Override
    public final void onClick(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 2282);
    }

    @Override
    public final void onShowStart(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 2285);
    }

    @Override
    public final void onLoadFailed(APADIntegrationHandler handler, String failureReason) {
        JniLib1741142431.cV(this, handler, failureReason, 2286);
    }

    @Override
    public final void onSkip(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 2288);
    }

    @Override
    public final void onTimeout(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 2289);
    }

    @Override
    public final void onError(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 2290);
    }

    @Override
    public final void onShowFailed(APADIntegrationHandler handler, String failureReason) {
        JniLib1741142431.cV(this, handler, failureReason, 2283);
    }

    @Override
    public final void onLoaded(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 2291);
    }

    @Override
    public final void onRendered(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 2292);
    }

    @Override
    public final void onImpression(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 2293);
    }

    @Override
    public final void onPresented(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 2294);
    }

}
