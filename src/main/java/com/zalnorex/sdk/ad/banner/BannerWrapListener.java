/*
 * Receives ad events from an AdBannerWrapBase on behalf of an APAdBanner. The constructor takes
 * both objects, and each BannerEventListener callback, from request start through timeout,
 * failure, load, show, click, render, impression and close to load stop, passes its handler and
 * any message to JniLib1741142431 with a constant of its own.
 */
package com.zalnorex.sdk.ad.banner;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.ad.base.banner.AdBannerWrapBase;
import com.zalnorex.sdk.ad.base.banner.BannerEventListener;
import com.fort.andJni.JniLib1741142431;

final class BannerWrapListener implements BannerEventListener {
    public AdBannerWrapBase wrapBase;
    public APAdBanner banner;

    /**
     * The banner and wrapper pair is passed on here.
     */
    public BannerWrapListener(APAdBanner banner, AdBannerWrapBase wrapBase) {
        JniLib1741142431.cV(this, banner, wrapBase, 440);
    }

    @Override
    public final void onRequestStart() {
        JniLib1741142431.cV(this, 429);
    }

    @Override
    public final void onTimeout(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 430);
    }

    /**
     * The message text is forwarded unchanged with the handler.
     */
    @Override
    public final void onFailed(APADIntegrationHandler handler, String message) {
        JniLib1741142431.cV(this, handler, message, 431);
    }

    @Override
    public final void onLoaded(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 432);
    }

    @Override
    public final void onShowFailed(APADIntegrationHandler handler, String message) {
        // Show failures reach here separately from load failures in onFailed.
        JniLib1741142431.cV(this, handler, message, 433);
    }

    @Override
    public final void onShowed(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 434);
    }

    @Override
    public final void onClicked(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 435);
    }

    @Override
    public final void onRendered(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 436);
    }

    @Override
    public final void onImpression(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 437);
    }

    @Override
    public final void onClosed(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 438);
    }

    @Override
    public final void onLoadStopped(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 439);
    }

}
