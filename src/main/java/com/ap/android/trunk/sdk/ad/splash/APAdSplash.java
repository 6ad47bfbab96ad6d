package com.zalnorex.sdk.ad.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.ad.APAdType;
import com.zalnorex.sdk.ad.APBaseAD;
import com.zalnorex.sdk.ad.base.WrapADBase;
import com.zalnorex.sdk.ad.listener.APAdSplashListener;
import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.utils.CoreUtils;
import com.zalnorex.sdk.core.utils.DeviceChecker;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.core.utils.ViewHelper;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

/**
 * APAd Splash 广告类，多数方法体在 native 层实现
 */
public class APAdSplash extends APBaseAD {

    private static final int MAX_LOAD_RETRIES = 3;
    private static final int MAX_PRESENT_RETRIES = 5;

    private final double maxLoadInterval = 3000;
    private final boolean autoDismissEnabled = false;
    private int showInterval = -1;
    private View skipView;
    private FrameLayout.LayoutParams skipViewLayoutParams;
    private boolean isDismissed = false;
    private final APAdSplashListener listener;
    private boolean isLoaded = false;
    private boolean isReadyToShow = false;
    private View bottomView;
    private boolean isLandscape = false;
    private int bottomViewHeight;
    private boolean isPresenting = false;
    private ViewGroup splashContainer;
    private SplashAdView splashAdView;
    private String deeplinkTip;
    private int showTime = -1;
    private int backgroundColor = -1;
    private Bitmap backgroundBitmap;

    /**
     * 创建广告实例
     *
     * @param placementId 广告位 id
     * @param listener    广告事件监听者
     */
    public APAdSplash(String placementId, APAdSplashListener listener) {
        super(placementId, APAdType.SPLASH);
        this.listener = listener;

        if (DeviceChecker.isRestricted()) {
            onLoadFailed(59805);
            return;
        }
        if (CoreUtils.isEmpty(APCore.getAppID())) {
            onLoadFailed(59992);
            return;
        }
        isLandscape = CoreUtils.isPhoneInLandscape(APCore.getContext());
    }

    /**
     * 设置开屏关闭按钮位置
     *
     * @param layoutParams Android FrameLayout.LayoutParams 对象
     */
    public void setSplashCloseButtonPosition(FrameLayout.LayoutParams layoutParams) {
        JniLib1741142431.cV(this, layoutParams, 2311);
    }

    /**
     * 设置开屏关闭按钮实例
     *
     * @param view 关闭按钮实例
     */
    public void setSplashCloseButtonView(View view) {
        JniLib1741142431.cV(this, view, 2312);
    }

    /**
     * 设置开屏背景色，不再生效
     *
     * @param color 颜色的 int 值
     */
    @Deprecated
    public void setSplashBackgroundColor(int color) {
    }

    /**
     * 设置开屏背景图片，不再生效
     *
     * @param bitmap Bitmap 实例
     */
    @Deprecated
    public void setSplashBackgroundColor(Bitmap bitmap) {
    }

    /**
     * 设置底部自定义 view
     *
     * @param splashBottomLayout 底部自定义 view
     * @param isAlawaysShow      是否一直展示
     */
    public void setSplashBottomLayoutView(View splashBottomLayout, boolean isAlawaysShow) {
        JniLib1741142431.cV(this, splashBottomLayout, isAlawaysShow, 2310);
    }

    /**
     * 设置开屏最大加载时长
     *
     * @param maxLoadInterval double 类型
     * @return 是否设置成功
     */
    public boolean setSplashMaxLoadInterval(double maxLoadInterval) {
        return JniLib1741142431.cZ(this, maxLoadInterval, 2313);
    }

    /**
     * 设置开屏展示时长
     *
     * @param showInterval 时长
     * @return 是否设置成功
     */
    public boolean setSplashShowInterval(int showInterval) {
        return JniLib1741142431.cZ(this, showInterval, 2314);
    }

    /**
     * 开屏加载并展示广告
     *
     * @param viewContainer 开屏容器
     */
    public void loadAndPresentWithViewContainer(ViewGroup viewContainer) {
        JniLib1741142431.cV(this, viewContainer, 2307);
    }

    /**
     * 开屏展示广告
     *
     * @param viewContainer 开屏容器
     */
    public void presentWithViewContainer(ViewGroup viewContainer) {
        JniLib1741142431.cV(this, viewContainer, 2308);
    }

    /**
     * 设置 deeplink 提示标题
     *
     * @param title 提示标题
     */
    public void setDeeplinkTipWithTitle(String title) {
        JniLib1741142431.cV(this, title, 2309);
    }

    /**
     * 获取开屏视图
     *
     * @return SplashView
     */
    @Deprecated
    public View getSplashView() {
        return (View) JniLib1741142431.cL(this, 2306);
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        JniLib1741142431.cV(this, errorCode, 2300);
    }

    @Override
    public final void onIntegrationResult(APADIntegrationHandler adIntegrationHandler) {
        JniLib1741142431.cV(this, adIntegrationHandler, 2301);
    }

    @Override
    public final void onWrapCreated(APADIntegrationHandler adIntegrationHandler, WrapADBase wrapADBase) {
        JniLib1741142431.cV(this, adIntegrationHandler, wrapADBase, 2302);
    }

    @Override
    public final void cancelLoad() {
        JniLib1741142431.cV(this, 2303);
    }

    @Override
    public void destroy() {
        JniLib1741142431.cV(this, 2304);
    }

    @Override
    public final APAdType getAdType() {
        return APAdType.SPLASH;
    }

    @Override
    public final void doLoad() {
        JniLib1741142431.cV(this, 2305);
    }

    private void registerLifecycleCallbacks() {
        try {
            final Activity activity = getCurrentActivity();
            if (!isReleased() && activity != null && !activity.isDestroyed()) {
                Application mApp = (Application) APCore.getContext().getApplicationContext();
                mApp.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        } catch (Throwable e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    private void unregisterLifecycleCallbacks() {
        if (lifecycleCallbacks != null) {
            try {
                Application mApp = (Application) APCore.getContext().getApplicationContext();
                mApp.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Throwable e) {
                LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        }
    }

    private void startLoad() {
        JniLib1741142431.cV(this, 2324);
    }

    private void preparePresent() {
        JniLib1741142431.cV(this, 2325);
    }

    private void setPresentCountdown(int countdown) {
        JniLib1741142431.cV(this, countdown, 2320);
    }

    private void handleIntegrationResult(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 2319);
    }

    private void onViewChanged() {
        JniLib1741142431.cV(this, 2326);
    }

    private void attachSplashAdView(SplashAdView splashAdView) {
        JniLib1741142431.cV(this, splashAdView, 2317);
    }

    private void onPresentStart() {
        JniLib1741142431.cV(this, 2328);
    }

    private void onPresentFinish() {
        JniLib1741142431.cV(this, 2329);
    }

    private void dismiss() {
        JniLib1741142431.cV(this, 2330);
    }

    private void dispatchTimeLeft(long timeLeft) {
        if (listener != null) {
            listener.onAPAdSplashPresentTimeLeft(timeLeft);
        }
    }

    @Keep
    private void eventSkipAd(String type) {
        JniLib1741142431.cV(this, type, 2321);
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                {
                    JniLib1741142431.cV(this, APAdSplash.this, 2299);
                }

                @Override
                public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    JniLib1741142431.cV(this, activity, savedInstanceState, 2296);
                }

                @Override
                public final void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public final void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public final void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public final void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                    JniLib1741142431.cV(this, activity, outState, 2298);
                }

                @Override
                public final void onActivityDestroyed(@NonNull Activity activity) {
                    JniLib1741142431.cV(this, activity, 2297);
                }
            };

    /**
     * 开屏背景大图地址
     */
    @Keep
    private String getSplashLargeImageUrl() {
        return (String) JniLib1741142431.cL(this, 2322);
    }

    private void releaseResources() {
        JniLib1741142431.cV(this, 2315);
    }

    private void cleanup() {
        JniLib1741142431.cV(this, 2331);
    }

    private void resetState() {
        JniLib1741142431.cV(this, 2316);
    }

    private boolean hasPendingPresent() {
        return isPresenting;
    }

    private Activity getCurrentActivity() {
        return (Activity) JniLib1741142431.cL(this, 2327);
    }

    private void updateShowInterval(int showInterval) {
        JniLib1741142431.cV(this, showInterval, 2318);
    }

    private static boolean hasDisplayNotch() {
        return JniLib1741142431.cZ(2323);
    }

    public static ViewGroup getSplashContainer(APAdSplash ad) {
        return ad.splashContainer;
    }

    public static SplashAdView getSplashAdView(APAdSplash ad) {
        return ad.splashAdView;
    }

    public static SplashAdView setSplashAdView(APAdSplash ad, SplashAdView splashAdView) {
        ad.splashAdView = splashAdView;
        return splashAdView;
    }

    public static int getShowInterval(APAdSplash ad) {
        return ad.showInterval;
    }

    public static String getPlacementId(APAdSplash ad) {
        return ad.placementId;
    }

    public static String getPlacementIdForFailure(APAdSplash ad) {
        return ad.placementId;
    }

    public static Context getAppContext() {
        return APCore.getContext();
    }

    public static Context getCurrentContext() {
        return APCore.getContext();
    }

    public static String getLogTagLifecycle(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagDetach(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagPresent(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagContainer(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagScreenHeight(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagViewHeight(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagScaledHeight(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagLandscape(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagError(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagLoad(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagRender(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagClick(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagDismiss(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagLanding(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagTimeLeft(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagSkip(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagFailure(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagShow(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagReload(APAdSplash ad) {
        return ad.logTag;
    }

    public static String getLogTagDestroy(APAdSplash ad) {
        return ad.logTag;
    }

    public static void forwardCountdown(APAdSplash ad, int value) {
        ad.setPresentCountdown(value);
    }

    /**
     * 将开发者设置的背景、跳过按钮、底部 view 与展示时长应用到开屏视图
     */
    public static void applySplashSettings(APAdSplash ad, SplashAdView splashAdView) {
        if (ad.backgroundBitmap != null) {
            splashAdView.setSplashBackgroundColor(ad.backgroundBitmap);
        }
        if (ad.backgroundColor != -1) {
            splashAdView.setSplashBackgroundColor(ad.backgroundColor);
        }
        if (ad.skipView != null) {
            ViewHelper.removeFromParent(ad.skipView);
            splashAdView.setSkipView(ad.skipView);
        }
        if (ad.skipViewLayoutParams != null) {
            splashAdView.setSkipViewPosition(ad.skipViewLayoutParams);
        }
        if (ad.bottomView != null) {
            CoreUtils.removeSelfFromParent(ad.bottomView);
            View bottomView = ad.bottomView;
            int bottomViewHeight = ad.bottomViewHeight;
            splashAdView.bottomViewHeight = bottomViewHeight;
            bottomView.setVisibility(View.GONE);
            splashAdView.bottomView = bottomView;
            splashAdView.hasBottomView = true;
            splashAdView.adHeight -= (float) bottomViewHeight;
            splashAdView.addView(bottomView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomViewHeight));
        }
        if (ad.showTime != -1) {
            splashAdView.setShowTime(ad.showTime);
        }
    }

    public static void notifyPresentSuccess(@NonNull final APAdSplash ad) {
        if (ad.listener != null) {
            ad.listener.onAPAdSplashPresentSuccess(ad);
        }
        ad.registerLifecycleCallbacks();
        if (ad.splashAdView != null) {
            ad.splashAdView.addOnAttachStateChangeListener(new SplashDetachListener(ad));
        }
    }

    public static void notifyDismiss(APAdSplash ad) {
        if (ad.listener != null) {
            ad.listener.onAPAdSplashDismiss(ad);
        }
    }

    public static void notifyClick(APAdSplash ad) {
        if (ad.listener != null) {
            ad.listener.onAPAdSplashClick(ad);
        }
    }

    public static void notifyDidPresentLanding(APAdSplash ad) {
        if (ad.listener != null) {
            ad.listener.onAPAdSplashDidPresentLanding(ad);
        }
    }

    public static void notifyDidDismissLanding(final APAdSplash ad) {
        if (ad.listener != null) {
            ad.listener.onAPAdSplashDidDismissLanding(ad);
        }
    }

    public static void notifyTimeLeft(final APAdSplash ad, long timeLeft) {
        if (ad.listener != null) {
            ad.listener.onAPAdSplashPresentTimeLeft(timeLeft);
        }
    }

    public static void notifyEnterBackground(APAdSplash ad) {
        if (ad.listener != null) {
            ad.listener.onAPAdSplashApplicationWillEnterBackground(ad);
        }
    }

    public static void notifyRenderSuccess(APAdSplash ad) {
        if (ad.listener != null) {
            ad.listener.onAPAdSplashRenderSuccess(ad);
        }
    }
}
