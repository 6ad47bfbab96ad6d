/*
 * Loads and shows one splash ad placement and reports each stage to an APAdSplashListener. The
 * constructor checks the SDK state first. doLoad resets the per-load flags and hands off to the
 * base loader. When onIntegrationResult arrives, the ad is marked loaded, and presentation starts
 * at once if loadAndPresentWithViewContainer set isPresenting. Presentation posts a
 * LayoutCheckRunnable onto the container, which builds a SplashAdView using the settings stored
 * here. SplashAdCallbacks routes the wrapped ad's events into the static notify methods and
 * dismiss(). splashContainer, splashAdView and the boolean flags are shared between these paths,
 * all on the container's thread.
 */
package com.ap.android.trunk.sdk.ad.splash;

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

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.listener.APAdSplashListener;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.ConfigUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

/**
 * APAd Splash 广告类
 */
public class APAdSplash extends APBaseAD {

    private static final int MAX_LOAD_RETRIES = 3;
    private static final int MAX_PRESENT_RETRIES = 5;

    /**
     * Load timeout in milliseconds, mirrored into the base field loadTimeoutMs by truncation; for
     * example 2500.9 becomes 2500.
     */
    private double maxLoadInterval = 3000;
    private final boolean autoDismissEnabled = false;
    /**
     * -1 means the caller never set a show time. setSplashShowInterval only accepts positive
     * values, so -1 can never be set explicitly.
     */
    private int showInterval = -1;
    private View skipView;
    private FrameLayout.LayoutParams skipViewLayoutParams;
    /**
     * Makes dismiss() run its work once per load. resetState clears it, so a new doLoad allows one
     * more dismiss.
     */
    private boolean isDismissed = false;
    private final APAdSplashListener listener;
    private boolean isLoaded = false;
    private boolean isReadyToShow = false;
    private View bottomView;
    private boolean isLandscape = false;
    private int bottomViewHeight;
    /**
     * True while a presentation is waiting for the load to finish. It is cleared by
     * preparePresent, onLoadFailed and cancelLoad.
     */
    private boolean isPresenting = false;
    private ViewGroup splashContainer;
    private SplashAdView splashAdView;
    private String deeplinkTip;
    /**
     * Copy of the show interval applied to views built later; applySplashSettings skips it while
     * it is still -1.
     */
    private int showTime = -1;
    /**
     * -1 is the "unset" value; applySplashSettings pushes a colour only when this differs from -1.
     */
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

        // The timeout is copied before the early returns below, so the base class has a timeout
        // even when the constructor bails out.
        loadTimeoutMs = (long) maxLoadInterval;
        // Both failures are reported through onLoadFailed from inside the constructor, so the
        // listener receives this instance before the caller's new expression returns. isLandscape
        // then stays false.
        if (ConfigUtils.isDisabled()) {
            onLoadFailed(ErrorCodes.APSDK_STATUS_CODE_SDK_BLOCKED_FOR_THIS_DEVICE);
            return;
        }
        if (CoreUtils.isEmpty(APCore.getAppID())) {
            onLoadFailed(ErrorCodes.APSDK_STATUS_CODE_SDK_NOT_SUCCESSFULLY_INIT_YET);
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
        skipViewLayoutParams = layoutParams;
    }

    /**
     * 设置开屏关闭按钮实例
     *
     * @param view 关闭按钮实例
     */
    public void setSplashCloseButtonView(View view) {
        skipView = view;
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
        bottomView = splashBottomLayout;
        // The height is measured once, when the view is set. Later it is subtracted from the ad
        // area and used as the bottom view's layout height.
        bottomViewHeight = CoreUtils.getMeasuredHeight(splashBottomLayout);
    }

    /**
     * 设置开屏最大加载时长
     *
     * @param maxLoadInterval double 类型
     * @return 是否设置成功
     */
    public boolean setSplashMaxLoadInterval(double maxLoadInterval) {
        // Non-positive values are rejected and the previous timeout is kept; for example 0 returns
        // false, while 5000 sets loadTimeoutMs to 5000.
        if (maxLoadInterval <= 0) {
            return false;
        }
        this.maxLoadInterval = maxLoadInterval;
        loadTimeoutMs = (long) maxLoadInterval;
        return true;
    }

    /**
     * 设置开屏展示时长
     *
     * @param showInterval 时长
     * @return 是否设置成功
     */
    public boolean setSplashShowInterval(int showInterval) {
        // Rejects non-positive values. An accepted value is stored for future views and also
        // pushed to a splash view that already exists.
        if (showInterval <= 0) {
            return false;
        }
        this.showInterval = showInterval;
        updateShowInterval(showInterval);
        return true;
    }

    /**
     * 开屏加载并展示广告
     *
     * @param viewContainer 开屏容器
     */
    public void loadAndPresentWithViewContainer(ViewGroup viewContainer) {
        // isPresenting is set before doLoad, and resetState leaves it alone, so
        // handleIntegrationResult calls preparePresent as soon as the load succeeds.
        splashContainer = viewContainer;
        isPresenting = true;
        doLoad();
    }

    /**
     * 开屏展示广告
     *
     * @param viewContainer 开屏容器
     */
    public void presentWithViewContainer(ViewGroup viewContainer) {
        // Present-only path: it needs a completed load, otherwise the listener gets a present
        // failure with AD_NOT_LOADED.
        splashContainer = viewContainer;
        preparePresent();
    }

    /**
     * 设置 deeplink 提示标题
     *
     * @param title 提示标题
     */
    public void setDeeplinkTipWithTitle(String title) {
        deeplinkTip = title;
    }

    /**
     * 获取开屏视图
     *
     * @return SplashView
     */
    @Deprecated
    public View getSplashView() {
        return splashAdView;
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        // Clearing the pending flag stops a later integration result from starting a presentation
        // on its own.
        isPresenting = false;
        if (listener != null) {
            listener.onAPAdSplashLoadFail(this, new APAdError(errorCode, ErrorCodes.getErrorMsg(errorCode)));
        }
    }

    @Override
    public final void onIntegrationResult(APADIntegrationHandler adIntegrationHandler) {
        handleIntegrationResult(adIntegrationHandler);
    }

    @Override
    public final void onWrapCreated(APADIntegrationHandler adIntegrationHandler, WrapADBase wrapADBase) {
        // The deep-link tip is handed over first, then constructObject receives a fresh default
        // config and a SplashAdCallbacks bound to this ad and this wrap.
        AdSplashWrapBase wrap = (AdSplashWrapBase) wrapADBase;
        wrap.setDeepLinkTips(deeplinkTip);
        wrap.constructObject(adIntegrationHandler, new AdConfig2.AdConfigBuilder().config, new SplashAdCallbacks(this, wrap));
    }

    @Override
    public final void cancelLoad() {
        // Cancelling a load also drops any presentation that was waiting for it.
        super.cancelLoad();
        isPresenting = false;
    }

    @Override
    public void destroy() {
        // After the base teardown, this unregisters the lifecycle callback, detaches the splash
        // view and drops the container reference.
        super.destroy();
        cleanup();
    }

    @Override
    public final APAdType getAdType() {
        return APAdType.SPLASH;
    }

    @Override
    public final void doLoad() {
        // Flags from an earlier load are cleared before the base load starts, so a stale isLoaded
        // or isDismissed cannot leak into the new attempt.
        resetState();
        super.doLoad();
    }

    private void registerLifecycleCallbacks() {
        try {
            // Registers only when an activity can be found and neither this ad nor that activity
            // has been destroyed. Any exception is logged and swallowed.
            final Activity activity = getCurrentActivity();
            if (!isDestroyed() && activity != null && !activity.isDestroyed()) {
                // Activity lifecycle callbacks are registered on the Application, so the callback
                // sees every activity and must filter by the container's context itself.
                Application mApp = (Application) APCore.getContext().getApplicationContext();
                mApp.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        } catch (Throwable e) {
            LogUtils.w(tag, StringFog.a(new byte[]{}, new byte[]{}), e);
        }
    }

    private void unregisterLifecycleCallbacks() {
        // This runs from both dismiss and destroy, so it can run more than once for the same
        // callback; failures are only logged.
        if (lifecycleCallbacks != null) {
            try {
                Application mApp = (Application) APCore.getContext().getApplicationContext();
                mApp.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Throwable e) {
                LogUtils.w(tag, StringFog.a(new byte[]{}, new byte[]{}), e);
            }
        }
    }

    private void preparePresent() {
        // The pending flag is cleared first, so a repeated integration result does not start a
        // second presentation.
        isPresenting = false;
        // Fails with AD_NOT_LOADED when nothing is loaded or no container was supplied.
        if (!isLoaded() || splashContainer == null) {
            notifyPresentFail(ErrorCodes.AP_AD_STATUS_CODE_AD_NOT_LOADED);
            return;
        }
        isReadyToShow = false;
        markShown();
        // View.post runs the size check on the UI thread after the current message, once the
        // container has been through layout and its width and height can be read.
        splashContainer.post(new LayoutCheckRunnable(this, loader.getLoadedHandler()));
    }

    private void notifyPresentFail(int code) {
        if (listener != null) {
            listener.onAPAdSplashPresentFail(this, new APAdError(code, ErrorCodes.getErrorMsg(code)));
        }
    }

    private void handleIntegrationResult(APADIntegrationHandler handler) {
        // Both flags are set before the listener runs, so a presentWithViewContainer call made
        // inside onAPAdSplashLoadSuccess finds the ad loaded.
        isLoaded = true;
        isReadyToShow = true;
        if (listener != null) {
            listener.onAPAdSplashLoadSuccess(this);
        }
        if (hasPendingPresent()) {
            preparePresent();
        }
    }

    private void onViewChanged() {
        if (splashAdView != null) {
            splashAdView.requestLayout();
        }
    }

    private void attachSplashAdView(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
        splashContainer.addView(splashAdView);
    }

    /**
     * The bottom view is kept GONE by applySplashSettings and is only revealed here, when the
     * impression is reported.
     */
    private void onPresentStart() {
        if (splashAdView != null && splashAdView.bottomView != null) {
            splashAdView.bottomView.setVisibility(View.VISIBLE);
        }
    }

    private void onPresentFinish() {
        unregisterLifecycleCallbacks();
        if (splashAdView != null) {
            splashAdView.stopTimer();
            CoreUtils.removeSelfFromParent(splashAdView);
        }
    }

    /**
     * Reached from skip, timeout, show failure, the wrapped ad's own dismiss and the view
     * detaching. onPresentFinish removes the view, which fires SplashDetachListener and calls this
     * again; the flag turns that second call into a no-op.
     */
    void dismiss() {
        if (isDismissed) {
            return;
        }
        isDismissed = true;
        onPresentFinish();
        notifyDismiss(this);
    }

    private void dispatchTimeLeft(long timeLeft) {
        if (listener != null) {
            listener.onAPAdSplashPresentTimeLeft(timeLeft);
        }
    }

    @Keep
    void eventSkipAd(String type) {
        // Logs the platform name supplied by the callback, then follows the normal dismiss path.
        LogUtils.i(tag, type);
        dismiss();
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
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
                }

                @Override
                public final void onActivityDestroyed(@NonNull Activity activity) {
                    // Only the activity that owns the container triggers teardown; other
                    // activities being destroyed are ignored.
                    if (splashContainer != null && splashContainer.getContext() == activity) {
                        destroy();
                    }
                }
            };

    /**
     * 开屏背景大图地址
     */
    @Keep
    private String getSplashLargeImageUrl() {
        // Returns null when there is no loader or no loaded handler. The cast assumes the loaded
        // wrap is a splash wrap.
        APADIntegrationHandler handler = loader == null ? null : loader.getLoadedHandler();
        return handler == null ? null : ((AdSplashWrapBase) handler.wrapAd).getSplashLargeImageUrl();
    }

    /**
     * The field is nulled before the view is detached, and the container reference is dropped, so
     * later calls that dereference splashContainer need a fresh container.
     */
    private void releaseResources() {
        SplashAdView view = splashAdView;
        splashAdView = null;
        if (view != null) {
            view.stopTimer();
            CoreUtils.removeSelfFromParent(view);
        }
        splashContainer = null;
    }

    private void cleanup() {
        unregisterLifecycleCallbacks();
        releaseResources();
    }

    /**
     * isPresenting is deliberately not touched, so a load-and-present request survives the reset
     * done by doLoad.
     */
    private void resetState() {
        isLoaded = false;
        isReadyToShow = false;
        isDismissed = false;
    }

    private boolean hasPendingPresent() {
        return isPresenting;
    }

    private Activity getCurrentActivity() {
        // Prefers the container's own activity and falls back to the tracked resumed activity when
        // the container was built from a non-activity context.
        if (splashContainer != null && splashContainer.getContext() instanceof Activity) {
            return (Activity) splashContainer.getContext();
        }
        return AppLifecycleTracker.getCurrentlyResumedActivity();
    }

    private void updateShowInterval(int showInterval) {
        showTime = showInterval;
        if (splashAdView != null) {
            splashAdView.setShowTime(showInterval);
        }
    }

    /**
     * Static accessors that let the helper classes in this package read and write this ad's
     * private state.
     */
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
        return ad.slotId;
    }

    public static String getPlacementIdForFailure(APAdSplash ad) {
        return ad.slotId;
    }

    public static Context getAppContext() {
        return APCore.getContext();
    }

    public static Context getCurrentContext() {
        return APCore.getContext();
    }

    /**
     * Every getLogTag* accessor returns the same tag field.
     */
    public static String getLogTagLifecycle(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagDetach(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagPresent(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagContainer(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagScreenHeight(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagViewHeight(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagScaledHeight(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagLandscape(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagError(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagLoad(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagRender(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagClick(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagDismiss(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagLanding(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagTimeLeft(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagSkip(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagFailure(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagShow(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagReload(APAdSplash ad) {
        return ad.tag;
    }

    public static String getLogTagDestroy(APAdSplash ad) {
        return ad.tag;
    }

    public static void forwardPresentFail(APAdSplash ad, int code) {
        ad.notifyPresentFail(code);
    }

    /**
     * 将开发者设置的背景、跳过按钮、底部 view 与展示时长应用到开屏视图
     */
    public static void applySplashSettings(APAdSplash ad, SplashAdView splashAdView) {
        // Each stored setting is applied only when it was set, judged by a non-null reference or a
        // value other than -1.
        if (ad.backgroundBitmap != null) {
            splashAdView.setSplashBackgroundColor(ad.backgroundBitmap);
        }
        if (ad.backgroundColor != -1) {
            splashAdView.setSplashBackgroundColor(ad.backgroundColor);
        }
        if (ad.skipView != null) {
            // The caller's views are detached from any earlier parent first, because an Android
            // view can have only one parent and addView would otherwise throw.
            CoreUtils.removeSelfFromParent(ad.skipView);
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
            // The bottom view starts hidden and is shown on impression. adHeight is reduced here,
            // but LayoutCheckRunnable later recomputes it from the container height minus
            // bottomViewHeight.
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

    /**
     * Runs on the wrapped ad's impression. The listener is notified first, then the bottom view is
     * revealed, the lifecycle callback is registered and the detach listener is attached. Because
     * of this order, a detach before the impression does not dismiss the ad.
     */
    public static void notifyPresentSuccess(@NonNull final APAdSplash ad) {
        if (ad.listener != null) {
            ad.listener.onAPAdSplashPresentSuccess(ad);
        }
        ad.onPresentStart();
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
