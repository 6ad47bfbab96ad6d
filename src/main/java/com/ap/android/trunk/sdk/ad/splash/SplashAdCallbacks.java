/*
 * Receives the wrapped ad network's splash events and turns each one into an APAdSplash action.
 * Landing, time-left, click, render and impression events go to the matching static notify
 * methods. Dismiss, timeout, skip and show failure all end in APAdSplash.dismiss(). A successful
 * construction starts the wrap's load, while load failures, construction failures and the loaded
 * and presented events are only logged.
 */
package com.ap.android.trunk.sdk.ad.splash;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.base.splash.SplashAd;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

/**
 * 接收下层开屏广告的回调
 */
final class SplashAdCallbacks implements SplashAd {

    public AdSplashWrapBase wrapBase;
    public APAdSplash adSplash;

    /**
     * onWrapCreated creates one instance for each wrap and passes it into that wrap's
     * constructObject.
     */
    public SplashAdCallbacks(APAdSplash ad, AdSplashWrapBase wrapBase) {
        this.adSplash = ad;
        this.wrapBase = wrapBase;
    }

    @Override
    public final void onDismissLanding() {
        APAdSplash.notifyDidDismissLanding(adSplash);
    }

    @Override
    public final void onPresentLanding() {
        APAdSplash.notifyDidPresentLanding(adSplash);
    }

    @Override
    public final void onTimeLeft(long timeLeft) {
        APAdSplash.notifyTimeLeft(adSplash, timeLeft);
    }

    @Override
    public final void onDismiss() {
        adSplash.dismiss();
    }

    @Override
    public final void onClick(APADIntegrationHandler handler) {
        APAdSplash.notifyClick(adSplash);
    }

    @Override
    public final void onConstructed(APADIntegrationHandler handler) {
        // Loading starts only after the wrap reports that construction finished.
        wrapBase.loadAd();
    }

    @Override
    public final void onLoadFailed(APADIntegrationHandler handler, String failureReason) {
        LogUtils.w(APAdSplash.getLogTagFailure(adSplash), failureReason);
    }

    @Override
    public final void onSkip(APADIntegrationHandler handler) {
        adSplash.eventSkipAd(handler.platform.getName());
    }

    @Override
    public final void onTimeout(APADIntegrationHandler handler) {
        adSplash.dismiss();
    }

    @Override
    public final void onConstructFailed(APADIntegrationHandler handler) {
        LogUtils.w(APAdSplash.getLogTagError(adSplash), handler.platform.getName());
    }

    @Override
    public final void onShowFailed(APADIntegrationHandler handler, String failureReason) {
        // The listener sees the present failure first and the dismiss afterwards.
        APAdSplash.forwardPresentFail(adSplash, ErrorCodes.AP_AD_STATUS_CODE_EXPOSURE_FAILURE);
        adSplash.dismiss();
    }

    @Override
    public final void onLoaded(APADIntegrationHandler handler) {
        LogUtils.i(APAdSplash.getLogTagLoad(adSplash), handler.platform.getName());
    }

    @Override
    public final void onRendered(APADIntegrationHandler handler) {
        APAdSplash.notifyRenderSuccess(adSplash);
    }

    @Override
    public final void onImpression(APADIntegrationHandler handler) {
        // The impression event, not onPresented, is what reports present success and registers the
        // lifecycle and detach handling.
        APAdSplash.notifyPresentSuccess(adSplash);
    }

    @Override
    public final void onPresented(APADIntegrationHandler handler) {
        LogUtils.i(APAdSplash.getLogTagShow(adSplash), handler.platform.getName());
    }

}
