package com.zalnorex.sdk.ad.splash;

import android.widget.LinearLayout;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.ad.base.WrapADBase;
import com.zalnorex.sdk.ad.base.splash.AdSplashWrapBase;
import com.zalnorex.sdk.ad.utils.ViewChecker;
import com.zalnorex.sdk.core.analytics.AnalyticsReporter;
import com.zalnorex.sdk.core.analytics.EventType;
import com.zalnorex.sdk.core.utils.CoreUtils;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.core.utils.ParamFormatter;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

/**
 * 检查开屏容器尺寸，通过后创建并挂载开屏视图
 */
final class LayoutCheckRunnable implements Runnable {

    public APADIntegrationHandler integrationHandler;
    public APAdSplash adSplash;

    public LayoutCheckRunnable(APAdSplash ad, APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, ad, handler, 2277);
    }

    @Override
    public final void run() {
        CoreUtils.removeAllViews(APAdSplash.getSplashContainer(adSplash));
        if (!ViewChecker.isViewDrawn(APAdSplash.getSplashContainer(adSplash))) {
            APAdSplash.forwardCountdown(adSplash, 51011);
            AnalyticsReporter.report(EventType.SPLASH_LAYOUT_FAILED,
                    ParamFormatter.format(new String[]{}, new Object[]{APAdSplash.getPlacementId(adSplash)}));
            return;
        }
        LogUtils.i(APAdSplash.getLogTagContainer(adSplash), StringDecoder.decode(new byte[]{}, new byte[]{}));
        int screenHeight = CoreUtils.getScreenHeight(APAdSplash.getAppContext());
        LogUtils.i(APAdSplash.getLogTagScreenHeight(adSplash),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + screenHeight);
        int containerHeight = APAdSplash.getSplashContainer(adSplash).getHeight();
        LogUtils.i(APAdSplash.getLogTagViewHeight(adSplash),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + containerHeight);
        int minSupportedHeight = (int) (screenHeight * 0.75);
        LogUtils.i(APAdSplash.getLogTagScaledHeight(adSplash),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + minSupportedHeight);
        LogUtils.i(APAdSplash.getLogTagLandscape(adSplash),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + "true");
        if (containerHeight < minSupportedHeight) {
            LogUtils.e(APAdSplash.getLogTagError(adSplash), StringDecoder.decode(new byte[]{}, new byte[]{}));
            APAdSplash.forwardCountdown(adSplash, 51011);
            AnalyticsReporter.report(EventType.SPLASH_LAYOUT_FAILED,
                    ParamFormatter.format(new String[]{}, new Object[]{APAdSplash.getPlacementIdForFailure(adSplash)}));
            return;
        }
        APAdSplash.setSplashAdView(adSplash, new SplashAdView(APAdSplash.getCurrentContext()));
        APAdSplash.applySplashSettings(adSplash, APAdSplash.getSplashAdView(adSplash));
        SplashAdView splashAdView = APAdSplash.getSplashAdView(adSplash);
        float width = APAdSplash.getSplashContainer(adSplash).getWidth();
        float height = APAdSplash.getSplashContainer(adSplash).getHeight();
        splashAdView.adHeight = height;
        splashAdView.adWidth = width;
        int bottomViewHeight = splashAdView.bottomViewHeight;
        if (bottomViewHeight > 0) {
            splashAdView.adHeight = height - bottomViewHeight;
        }
        splashAdView.adContainer.setLayoutParams(
                new LinearLayout.LayoutParams((int) splashAdView.adWidth, (int) splashAdView.adHeight));
        final WrapADBase wrapBase = integrationHandler.wrapADBase;
        if (wrapBase instanceof AdSplashWrapBase) {
            AdSplashWrapBase sdkWrap = (AdSplashWrapBase) wrapBase;
            sdkWrap.setSplashRootView(APAdSplash.getSplashAdView(adSplash));
            APAdSplash.getSplashContainer(adSplash).addView(APAdSplash.getSplashAdView(adSplash));
            sdkWrap.showAd();
        }
    }
}
