/*
 * Checks the splash container once presentation is requested and, if it passes, builds and shows
 * the splash view. The container is emptied first. It must be drawn and at least three quarters of
 * the screen height tall, otherwise the listener gets a present failure and a layout error event
 * is reported. On success a SplashAdView is created and configured through APAdSplash's static
 * accessors, its ad area is sized to the container minus the bottom view, and it is handed to the
 * splash wrap, added to the container and shown.
 */
package com.ap.android.trunk.sdk.ad.splash;

import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.utils.ViewUtils;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapBuilder;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;

/**
 * 检查开屏容器尺寸，通过后创建并挂载开屏视图
 */
final class LayoutCheckRunnable implements Runnable {

    public APADIntegrationHandler integrationHandler;
    public APAdSplash adSplash;

    /**
     * The handler is captured from the loader when the check is posted, not when it runs.
     */
    public LayoutCheckRunnable(APAdSplash ad, APADIntegrationHandler handler) {
        this.adSplash = ad;
        this.integrationHandler = handler;
    }

    @Override
    public final void run() {
        // The container is cleared before either size check, so any earlier splash view is gone
        // even when this check fails.
        CoreUtils.removeAllViews(APAdSplash.getSplashContainer(adSplash));
        if (!ViewUtils.isViewDrawn(APAdSplash.getSplashContainer(adSplash))) {
            APAdSplash.forwardPresentFail(adSplash, ErrorCodes.AP_AD_STATUS_CODE_SPLASH_CONTAINER_ILLEGAL);
            SDKEventReporter.reportSdkErrEvent(EventType.SPLASH_LAYOUT_FAILED,
                    MapBuilder.build(new String[]{}, new Object[]{APAdSplash.getPlacementId(adSplash)}));
            return;
        }
        LogUtils.i(APAdSplash.getLogTagContainer(adSplash), StringFog.a(new byte[]{}, new byte[]{}));
        int screenHeight = CoreUtils.getScreenHeight(APAdSplash.getAppContext());
        LogUtils.i(APAdSplash.getLogTagScreenHeight(adSplash),
                StringFog.a(new byte[]{}, new byte[]{}) + screenHeight);
        int containerHeight = APAdSplash.getSplashContainer(adSplash).getHeight();
        LogUtils.i(APAdSplash.getLogTagViewHeight(adSplash),
                StringFog.a(new byte[]{}, new byte[]{}) + containerHeight);
        // The int cast truncates; for example, a screen height of 2400 gives 1800, so a 1700-pixel
        // container fails and a 2000-pixel one passes.
        int minSupportedHeight = (int) (screenHeight * 0.75);
        LogUtils.i(APAdSplash.getLogTagScaledHeight(adSplash),
                StringFog.a(new byte[]{}, new byte[]{}) + minSupportedHeight);
        LogUtils.i(APAdSplash.getLogTagLandscape(adSplash),
                StringFog.a(new byte[]{}, new byte[]{}) + "true");
        if (containerHeight < minSupportedHeight) {
            LogUtils.e(APAdSplash.getLogTagError(adSplash), StringFog.a(new byte[]{}, new byte[]{}));
            APAdSplash.forwardPresentFail(adSplash, ErrorCodes.AP_AD_STATUS_CODE_SPLASH_CONTAINER_ILLEGAL);
            SDKEventReporter.reportSdkErrEvent(EventType.SPLASH_LAYOUT_FAILED,
                    MapBuilder.build(new String[]{}, new Object[]{APAdSplash.getPlacementIdForFailure(adSplash)}));
            return;
        }
        // The view is built with the SDK's stored context, and the developer settings are applied
        // before any sizing.
        APAdSplash.setSplashAdView(adSplash, new SplashAdView(APAdSplash.getCurrentContext()));
        APAdSplash.applySplashSettings(adSplash, APAdSplash.getSplashAdView(adSplash));
        SplashAdView splashAdView = APAdSplash.getSplashAdView(adSplash);
        float width = APAdSplash.getSplashContainer(adSplash).getWidth();
        float height = APAdSplash.getSplashContainer(adSplash).getHeight();
        splashAdView.adHeight = height;
        splashAdView.adWidth = width;
        int bottomViewHeight = splashAdView.bottomViewHeight;
        // The ad area is what is left above the bottom view; for example, a 2000-pixel container
        // with a 300-pixel bottom view gives an adHeight of 1700 at full width.
        if (bottomViewHeight > 0) {
            splashAdView.adHeight = height - bottomViewHeight;
        }
        splashAdView.adContainer.setLayoutParams(
                new LinearLayout.LayoutParams((int) splashAdView.adWidth, (int) splashAdView.adHeight));
        final WrapADBase wrapBase = integrationHandler.wrapAd;
        if (wrapBase instanceof AdSplashWrapBase) {
            AdSplashWrapBase sdkWrap = (AdSplashWrapBase) wrapBase;
            // The root view is handed to the wrap before it is added to the container and before
            // showAd, so the wrap already has its root view when asked to show.
            sdkWrap.setSplashRootView(APAdSplash.getSplashAdView(adSplash));
            APAdSplash.getSplashContainer(adSplash).addView(APAdSplash.getSplashAdView(adSplash));
            sdkWrap.showAd();
        }
    }
}
