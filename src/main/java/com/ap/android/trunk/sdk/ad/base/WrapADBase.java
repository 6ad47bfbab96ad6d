/*
 * An abstract base for one ad network's adapter. It builds the adapter's state, relays each
 * network callback to a WrapADListener, and reports the matching analytics event through the
 * shared APADIntegrationHandler. setDynamicConfig must come before constructObject.
 * constructObject checks that the SDK class exists, loading it first if needed, then calls initSdk
 * and createNetworkAd. loadAd and showAd then reach loadNetworkAd and showNetworkAd, but only
 * after a successful init. The report methods share timestamps held on the handler, so their call
 * order decides each reported duration. On exposure, an app foreground/background monitor is
 * registered; close, destroy or view detach removes it.
 */
package com.ap.android.trunk.sdk.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.AdViewInfo;
import com.ap.android.trunk.sdk.ad.utils.clickguard.ClickMistakeGuard;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.dynamic.DynamicConfig;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.ConfigLoader;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.DeviceInfo;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapBuilder;
import com.ap.android.trunk.sdk.core.utils.ThrowableFormatter;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class WrapADBase<T extends WrapADListener> implements AdWrapper<T> {

    /**
     * Taken once, when the object is built, from APCore; getContext returns this value and never
     * looks it up again.
     */
    private final Context context = APCore.getContext();
    private String platformName;
    private String placementId;
    private APADIntegrationHandler integrationHandler;
    private T listener;
    /**
     * Set only by callbackAdConstructObjectFailed; while true, loadAd and showAd return early.
     */
    private boolean isConstructFailure;
    private boolean isClicked;
    public int[] videoPlayProgressReportPoints = {25, 50, 75, 100};

    /**
     * Makes callbackAdExposure act once per instance, even if several threads or repeated network
     * callbacks race.
     */
    private final AtomicBoolean exposureCalled = new AtomicBoolean(false);

    /**
     * Makes callbackAdLoadSuccess act once per instance; later calls only log.
     */
    private final AtomicBoolean successCalled = new AtomicBoolean(false);

    /**
     * Held weakly so the adapter does not keep a finished Activity alive; getActivity refills it
     * when it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set by showAd just before showNetworkAd; reportAdRender measures from it when it is
     * positive.
     */
    protected long mRenderStartTime;
    public String deepLinkTips;

    /**
     * Starts as a bare random UUID. callbackAdExposure replaces it, so an unregister that runs
     * before exposure targets this first key.
     */
    protected String appRunningStateMonitorKey = UUID.randomUUID().toString();
    // 接入层日志TAG
    public String TAG = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Becomes true only in the initSdk success callback; each failure path sets it back to false.
     */
    private boolean isInitSuccess = false;
    /**
     * Makes callbackAdRequestOrLoadFailed fire at most once, whether the failure came from the
     * request or the load.
     */
    private boolean isLoadFailed = false;
    /**
     * Set by destroy after onDestroy; a monitor registered after that point is skipped, and
     * pending monitor callbacks unregister themselves.
     */
    private boolean isDestroyed = false;

    /**
     * Supplies the SDK class name and the loading config used by constructObject; it must be set
     * first, or the resulting null access is caught there as a construct failure.
     */
    private DynamicConfig mDynamicConfig;

    /**
     * Builds the key from the platform name, ad type, placement id and a fresh UUID. The UUID
     * keeps each exposure's monitor distinct even for the same placement.
     */
    private void generateAppRunningStateMonitorKey() {
        try {
            // 为应用前后台监听对象设定一个唯一的key，同一个APSDKAd对象的exposure-click/landing会映射到同一个key
            appRunningStateMonitorKey = getPlatformName() + StringFog.a(new byte[]{}, new byte[]{}) + getIntegrationHandler().integrationConfig.adType + StringFog.a(new byte[]{}, new byte[]{}) + getIntegrationHandler().integrationConfig.placementId + StringFog.a(new byte[]{}, new byte[]{}) + UUID.randomUUID().toString();
        } catch (Throwable e) {
            // When the integration handler or its config is null, the concatenation throws, and a
            // plain UUID is used as the key instead.
            appRunningStateMonitorKey = UUID.randomUUID().toString();
        }
    }

    /**
     * Runs from the monitor callbacks: once the ad is destroyed, the next foreground or background
     * switch still reports, and only then removes the monitor.
     */
    private void unregisterAppRunningStateMonitorIfAdAlreadyDestroyed() {
        if (isDestroyed) {
            unregisterAppRunningStateMonitor();
        }
    }

    /**
     * The listener is told first; then the CLICK event is reported with the time since exposure. A
     * null viewInfo sends zeros in place of size and touch coordinates, and the two position slots
     * are always 0.
     */
    protected void callbackAdClicked(final AdViewInfo viewInfo, int clickType) {
        if (listener != null) {
            listener.onAdClicked(getIntegrationHandler());
        }

        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (integrationHandler != null) {
            // Landing, app store, deeplink begin and download start all measure from clickTime, so
            // it is set before any of them can run.
            integrationHandler.clickTime = System.currentTimeMillis(); // 首先标记点击时间
            if (viewInfo != null) {
                integrationHandler.reportEvent(EventType.CLICK, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.exposureTime), 0, 0, viewInfo.width, viewInfo.height, viewInfo.downX, viewInfo.downY, viewInfo.upX, viewInfo.upY, clickType}));
            } else {
                integrationHandler.reportEvent(EventType.CLICK, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.exposureTime), 0, 0, 0, 0, 0, 0, 0, 0, clickType}));
            }
        }
    }

    /**
     * Treats the click as type 1; callers that know another click type use
     * callbackAdClickedAndReportClickType.
     */
    public void callbackAdClicked(final AdViewInfo viewInfo) {
        callbackAdClickedAndReportClickType(viewInfo, 1);
    }

    /**
     * When the guard is on for this slot and placement and judges the click a mistake, only
     * CLICK_BY_MISTAKE is reported and the listener is never told. A genuine click removes the
     * slot's switch, so later clicks on that slot skip the check.
     */
    public void callbackAdClickedAndReportClickType(final AdViewInfo viewInfo, int clickType) {
        // 点击防误判，拦住部分误点，只上报给后端
        if (ClickMistakeGuard.isGuardEnabled(getSlotId(), getPlacementId())) {
            boolean isMistake = ClickMistakeGuard.isClickByMistake(getSlotId(), getPlacementId());
            LogUtils.d(TAG, StringFog.a(new byte[]{}, new byte[]{}) + isMistake);
            if (isMistake) {
                handleAdClickByMistake(viewInfo);
                return;
            }
            ClickMistakeGuard.removeSwitch(getSlotId());
        }

        callbackAdClicked(viewInfo, clickType);
    }

    /**
     * Order: listener, guard switch removal, CLOSE report, then the monitor is unregistered. After
     * close, no engage or disengage events follow for this exposure.
     */
    public void callbackAdClose(AdViewInfo viewInfo) {
        if (this.listener != null) {
            this.listener.onAdClose(getIntegrationHandler());
        }
        // 从防误判开关管理器中移除开关
        ClickMistakeGuard.removeSwitch(getSlotId());
        reportAdClose(viewInfo);

        // 取消对应用前后台切换的监听
        unregisterAppRunningStateMonitor();
    }

    /**
     * Relays the landing page close to the listener, then reports LANDING_CLOSE measured from the
     * endTime that reportAdLanding set.
     */
    public void callbackAdCloseLandingPage(String url, List<String> reportUrls) {
        if (listener != null) {
            listener.onAdCloseLandingPage(getIntegrationHandler());
        }
        reportAdLandingClose(url, reportUrls);
    }

    /**
     * Called from the initSdk success path once createNetworkAd has returned without throwing.
     */
    protected void callbackAdConstructObjectComplete() {
        if (listener != null) {
            listener.onAdConstructComplete(getIntegrationHandler());
        }
    }

    /**
     * The flag is set first so that loadAd and showAd are blocked even if the listener throws. The
     * load state is marked CONSTRUCT_FAILED before the listener is told, so the listener already
     * sees the failed state.
     */
    protected void callbackAdConstructObjectFailed(String msg) {
        isConstructFailure = true;
        logE(StringFog.a(new byte[]{}, new byte[]{}), msg);
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (integrationHandler != null) {
            // 设置adapter对象为失败状态
            integrationHandler.loadState = APADIntegrationHandler.APIntegrationLoadState.CONSTRUCT_FAILED;
        }
        if (listener != null) {
            listener.onAdConstructFailed(getIntegrationHandler(), msg);
        }
    }

    /**
     * Order matters: the new key is generated before registerAppRunningStateMonitor uses it, and
     * reportAdExposure sets exposureTime, which click, close and skip reports measure from.
     */
    public void callbackAdExposure(AdViewInfo viewInfo) {
        if (exposureCalled.compareAndSet(false, true)) {
            if (this.listener != null) {
                this.listener.onAdExposure(getIntegrationHandler());
            }
            // 每一次广告曝光时创建一个新的appRunningStateMonitorKey
            generateAppRunningStateMonitorKey();

            // 首先进行上报
            reportAdExposure(viewInfo);
            registerAppRunningStateMonitor(viewInfo);
        } else {
            logI(StringFog.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports EXPOSURE_FAILED with no view data; showAd also calls this when showNetworkAd throws.
     */
    public void callbackAdExposureFailed(String msg) {
        if (listener != null) {
            listener.onAdExposureFailed(getIntegrationHandler(), msg);
        }
        reportAdExposureFailed();
    }

    /**
     * Reports FILL, which moves the load state to FILLED and starts the endTime chain used by
     * START_LOAD and LOAD_SUCCESS.
     */
    public void callbackAdFill(APIBaseAD ad) {
        if (listener != null) {
            listener.onAdFill(getIntegrationHandler());
        }
        reportAdFill(ad);
    }

    /**
     * Only the first call notifies and reports; the handler can still block the LOAD_SUCCESS
     * report itself through loadSuccessBlocked.
     */
    public void callbackAdLoadSuccess(APIBaseAD ad) {
        if (successCalled.compareAndSet(false, true)) {
            if (listener != null) {
                listener.onAdLoadSuccess(getIntegrationHandler());
            }
            reportAdLoadSuccess(ad);
        } else {
            logI(StringFog.a(new byte[]{}, new byte[]{}));
        }
    }

    public void callbackAdOpenLandingPage(String url, List<String> reportUrls) {
        if (listener != null) {
            listener.onAdOpenLandingPage(getIntegrationHandler());
        }
        reportAdLanding(url, reportUrls);
    }

    /**
     * isRequestOrLoad true means the request failed: REQUEST_FAILED is reported with msg, measured
     * from requestStartTime. False means the load failed: LOAD_FAILED is reported with the ad,
     * measured from endTime. Both set the load state to LOAD_FAILED.
     */
    public void callbackAdRequestOrLoadFailed(APIBaseAD ad, String msg, boolean isRequestOrLoad) {
        if (isLoadFailed) {
            return;
        }
        isLoadFailed = true;

        if (listener != null) {
            listener.onAdRequestOrLoadFailed(getIntegrationHandler(), msg);
        }
        if (isRequestOrLoad) {
            reportAdRequestFailed(msg);
        } else {
            reportAdLoadFailed(ad);
        }
    }

    /**
     * Only relays to the listener; nothing is reported here.
     */
    public void callbackApplicationWillEnterBackground() {
        if (listener != null) {
            listener.onApplicationWillEnterBackground(getIntegrationHandler());
        }
    }

    /**
     * Runs the full fill, serve, start-load chain and then load success, so LOAD_SUCCESS measures
     * from the endTime that reportAdStartLoad just reset.
     */
    public void callbackThirdAdFillAndLoadSuccess(APIBaseAD ad) {
        callbackThirdAdFillAndStartLoad(ad);
        callbackAdLoadSuccess(ad);
    }

    /**
     * FILL sets endTime, SERVE measures from requestStartTime, and START_LOAD measures from that
     * endTime and then resets it; reordering these calls shifts every reported duration.
     */
    public void callbackThirdAdFillAndStartLoad(APIBaseAD ad) {
        callbackAdFill(ad);
        reportAdServe(ad);
        reportAdStartLoad(ad);
    }

    /**
     * Listener and handler are stored before anything can fail, so each failure path below can
     * reach them through callbackAdConstructObjectFailed.
     */
    public void constructObject(final APADIntegrationHandler handler, final AdConfig2 config2, T listener) {
        try {
            this.listener = listener;
            this.integrationHandler = handler;

            final String clsName = mDynamicConfig.getClassName();
            logD(StringFog.a(new byte[]{}, new byte[]{}), getPlatformName(), config2, clsName);
            // If the SDK class is missing, dynamic loading is tried unless restricted. With
            // restriction off, loading always proceeds. With restriction on, it proceeds only when
            // no system, device or environment risk check is true. For example, restriction on
            // with a risky device gives false || false, so the adapter fails at once.
            if (!isSdkAvailable(clsName)) {
                if (!APConfigManager.getInstance().getCoreConfig().isDynamicLoadRestricted()
                        || !(DeviceInfo.isRiskySystem() || DeviceInfo.isRiskyDevice() || DeviceInfo.isRiskyEnvironment(APCore.getContext()))) {
                    ConfigLoader.load(this.mDynamicConfig, new ConfigLoader.ConfigLoadCallback() {
                        @Override
                        public void onSuccess() {
                            // The class is checked again after loading, because a successful load
                            // does not itself prove that the class became available.
                            if (isSdkAvailable(clsName)) {
                                doInitStuff(handler, config2);
                            } else {
                                LogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}));
                                callbackAdConstructObjectFailed(StringFog.a(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            LogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}) + msg);
                            callbackAdConstructObjectFailed(StringFog.a(new byte[]{}, new byte[]{}) + msg);
                        }
                    });
                    // Construction goes on inside the loader callback, so this call must not fall
                    // through to doInitStuff as well.
                    return;
                }
                LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}));
                // 如果找不到对应的实现类，则直接回调失败
                callbackAdConstructObjectFailed(StringFog.a(new byte[]{}, new byte[]{}));
                return;
            }
            // The class was found at once, so the SDK is initialised with no loading.
            doInitStuff(handler, config2);
        } catch (Throwable e) {
            isInitSuccess = false;
            printStackTrace(e);
            callbackAdConstructObjectFailed("" + ThrowableFormatter.format(e));
        }
    }

    /**
     * A null handler makes the integrationConfig access throw inside the try, which turns it into
     * a construct failure. initSdk gets the app id and key from the handler's config; its callback
     * then decides success or failure.
     */
    private void doInitStuff(final APADIntegrationHandler handler, final AdConfig2 config2) {
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + (handler != null ? handler.integrationConfig : null) + StringFog.a(new byte[]{}, new byte[]{}) + config2);
        try {
            APADIntegrationHandler.IntegrationConfig iConfig = handler.integrationConfig;
            initSdk(iConfig.appId, iConfig.appKey, new InitCallback() {
                @Override
                public void onSuccess() {
                    WrapADBase.this.isInitSuccess = true;
                    try {
                        logD(StringFog.a(new byte[]{}, new byte[]{}));
                        // The network ad object is created only after the SDK reports init
                        // success. If it throws, isInitSuccess is cleared again so loadAd and
                        // showAd stay blocked.
                        createNetworkAd(config2);
                        callbackAdConstructObjectComplete();
                    } catch (Exception e) {
                        isInitSuccess = false;
                        callbackAdConstructObjectFailed("" + ThrowableFormatter.format(e));
                    }
                }

                @Override
                public void onFailed(String msg) {
                    isInitSuccess = false;
                    LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}) + msg);
                    callbackAdConstructObjectFailed(StringFog.a(new byte[]{}, new byte[]{}) + msg);
                }
            });
        } catch (Throwable e) {
            LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
            isInitSuccess = false;
            callbackAdConstructObjectFailed(StringFog.a(new byte[]{}, new byte[]{}) + ThrowableFormatter.format(e));
        }
    }

    @Override
    public void destroy() {
        try {
            onDestroy();
        } catch (Throwable throwable) {
            LogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}), throwable);
        }
        this.isDestroyed = true;
    }

    /**
     * When the weak reference is empty or cleared, the currently resumed Activity is used and
     * stored; a null result is stored too, and the lookup runs again on the next call.
     */
    public Activity getActivity() {
        Activity activity = (activityRef == null || activityRef.get() == null) ? null : activityRef.get();
        if (activity == null) {
            activity = AppLifecycleTracker.getCurrentlyResumedActivity();
            setActivity(activity);
        }
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public APADIntegrationHandler getIntegrationHandler() {
        return integrationHandler;
    }

    protected abstract void createNetworkAd(AdConfig2 config2) throws Exception;

    public T getListener() {
        return listener;
    }

    /**
     * An id set through setPlacementId wins; otherwise the handler's configured placement id is
     * used, and an empty string when there is no handler.
     */
    public String getPlacementId() {
        if (CoreUtils.isNotEmpty(placementId)) {
            return placementId;
        }
        if (getIntegrationHandler() != null) {
            return getIntegrationHandler().integrationConfig.placementId;
        }
        return "";
    }

    public String getPlatformName() {
        return platformName;
    }

    /**
     * Returns an empty string before constructObject has stored a handler; the click guard calls
     * here use this value.
     */
    public String getSlotId() {
        if (getIntegrationHandler() != null) {
            return getIntegrationHandler().slotId;
        }
        return "";
    }

    /**
     * Fills in only size and on-screen position; touch coordinates keep the defaults of a new
     * AdViewInfo. A null view yields such an empty info rather than null.
     */
    public AdViewInfo getViewInfo(View view) {
        AdViewInfo info = new AdViewInfo();
        if (view == null) {
            return info;
        }
        info.height = view.getHeight();
        info.width = view.getWidth();
        info.x = (int) view.getX();
        info.y = (int) view.getY();
        return info;
    }

    /**
     * 处理广告因点击误判的逻辑
     *
     * @param viewInfo 点击事件
     */
    protected void handleAdClickByMistake(AdViewInfo viewInfo) {
        // 点击防误判，拦住误点，只上报给后端
        reportAdClickByMistake(viewInfo);
        // 广告防误判全局开启状态管理
        ClickMistakeGuard.disable();
        // 从防误判开关管理器中移除开关
        ClickMistakeGuard.removeSwitch(getSlotId());
    }

    /**
     * Implementations must call exactly one of callback.onSuccess or onFailed; until onSuccess
     * runs, loadAd and showAd do nothing.
     */
    protected abstract void initSdk(String appId, String appKey, final InitCallback callback);

    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * The check is whether the class can be found by name through CoreUtils.
     */
    public boolean isSdkAvailable(String clsName) {
        return CoreUtils.isClassExist(clsName);
    }

    @Override
    public void loadAd() {
        try {
            logD(StringFog.a(new byte[]{}, new byte[]{}));
            if (isConstructFailure || !isInitSuccess) {
                logE(StringFog.a(new byte[]{}, new byte[]{}));
                return;
            }
            reportAdStartRequest();
            loadNetworkAd();
        } catch (Throwable e) {
            LogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
            callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}) + ThrowableFormatter.format(e), true);
        }
    }

    protected abstract void loadNetworkAd() throws Exception;

    /**
     * msg is a String.format pattern, so a literal percent sign in it must be escaped, and the
     * args must match its specifiers.
     */
    public void logD(String msg, Object... args) {
        LogUtils.d(this.TAG, String.format(msg, args));
    }

    protected void logE(String msg, Object... args) {
        LogUtils.e(this.TAG, String.format(msg, args));
    }

    public void logI(String msg, Object... args) {
        LogUtils.i(this.TAG, String.format(msg, args));
    }

    public void logW(String msg, Object... args) {
        LogUtils.w(this.TAG, String.format(msg, args));
    }

    /**
     * The base behaviour removes the lifecycle monitor; destroy calls this inside its own try.
     */
    protected void onDestroy() throws Exception {
        unregisterAppRunningStateMonitor();
    }

    protected void printStackTrace(Throwable e) {
        LogUtils.e(this.TAG, "", e);
    }

    /**
     * 为方便实现各方的各类型SDK广告adapter，可使用此接口，减少重复代码量
     * <p>
     * 注册应用前后台监听，用以监测广告被脱离复用、复用上报的时机
     */
    protected void registerAppRunningStateMonitor(AdViewInfo viewInfo) {
        logI(StringFog.a(new byte[]{}, new byte[]{}) + getPlatformName() + StringFog.a(new byte[]{}, new byte[]{}) + appRunningStateMonitorKey);
        // No monitor is registered once destroy has run, which avoids a monitor that nothing would
        // ever remove.
        if (!isDestroyed) {
            AppLifecycleTracker.registerAppRunningStateMonitor(appRunningStateMonitorKey, new AppLifecycleTracker.AppRunningStateMonitor() {
                @Override
                public void onEnterBackground() {
                    logI(StringFog.a(new byte[]{}, new byte[]{}) + getPlatformName() + StringFog.a(new byte[]{}, new byte[]{}) + appRunningStateMonitorKey);
                    reportAdDisengage(viewInfo);
                    unregisterAppRunningStateMonitorIfAdAlreadyDestroyed();
                }

                @Override
                public void onEnterForeground() {
                    logI(StringFog.a(new byte[]{}, new byte[]{}) + getPlatformName() + StringFog.a(new byte[]{}, new byte[]{}) + appRunningStateMonitorKey);
                    reportAdEngage(viewInfo);
                    unregisterAppRunningStateMonitorIfAdAlreadyDestroyed();
                }
            });
        }
    }

    /**
     * Mirrors the click report but with CLICK_BY_MISTAKE and no click type. clickTime is still
     * updated, so later durations measure from this rejected click.
     */
    protected void reportAdClickByMistake(final AdViewInfo viewInfo) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.clickTime = System.currentTimeMillis();// 首先标记点击时间
            if (viewInfo != null) {
                handler.reportEvent(EventType.CLICK_BY_MISTAKE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.exposureTime), 0, 0, viewInfo.width, viewInfo.height, viewInfo.downX, viewInfo.downY, viewInfo.upX, viewInfo.upY}));
            } else {
                handler.reportEvent(EventType.CLICK_BY_MISTAKE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.exposureTime), 0, 0, 0, 0, 0, 0, 0, 0}));
            }
        }
    }

    /**
     * Unlike click, the two position slots carry the view's x and y; a null viewInfo sends all
     * zeros. The duration is measured from exposureTime.
     */
    public void reportAdClose(AdViewInfo viewInfo) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            if (viewInfo != null) {
                handler.reportEvent(EventType.CLOSE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.exposureTime), viewInfo.x, viewInfo.y, viewInfo.width, viewInfo.height, viewInfo.downX, viewInfo.downY, viewInfo.upX, viewInfo.upY}));
            } else {
                handler.reportEvent(EventType.CLOSE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.exposureTime), 0, 0, 0, 0, 0, 0, 0, 0}));
            }
        }
    }

    /**
     * Measured from the endTime that reportAdOpenAppStore set when the store opened.
     */
    protected void reportAdCloseAppStore(String landingPageUrl) {
        if (this.integrationHandler != null) {
            APADIntegrationHandler handler = this.integrationHandler;
            handler.reportEvent(EventType.CLOSE_APP_STORE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.endTime), landingPageUrl}));
        }
    }

    /**
     * endTime is reset here so the deeplink success, failure and unable reports measure from the
     * attempt, while this event measures from the click.
     */
    public void reportAdDeeplinkBegin(String url) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.endTime = System.currentTimeMillis(); // Deeplink调起前更新endTime 用于计算durationTime
            integrationHandler.reportEvent(EventType.DEEPLINK_BEGIN, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.clickTime), url}));
        }
    }

    /**
     * Measured from the endTime that reportAdDeeplinkBegin set.
     */
    public void reportAdDeeplinkFailed(String url) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.reportEvent(EventType.DEEPLINK_FAILED, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.endTime), url}));
        }
    }

    public void reportAdDeeplinkSuccess(String url) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.reportEvent(EventType.DEEPLINK_SUCCESS, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.endTime), url}));
        }
    }

    public void reportAdDeeplinkUnable(String url) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.reportEvent(EventType.DEEPLINK_UNABLE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.endTime), url}));
        }
    }

    /**
     * 为方便实现各方的各类型SDK广告adapter，可使用此接口，减少重复代码量
     * <p>
     * 上报广告与用户脱离复用的行为，一般被调用在应用前后台切换的监听回调里，
     * 上报{@link EventType#DISENGAGE}事件
     *
     * @param viewInfo 广告View的坐标&尺寸信息
     */
    protected void reportAdDisengage(AdViewInfo viewInfo) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.reportViewEvent(viewInfo, APADIntegrationHandler.durationSince(handler.availableTime), EventType.DISENGAGE);
            handler.availableTime = System.currentTimeMillis();
        }
    }

    /**
     * Measured from downloadStartTime, not endTime, so pauses and resumes do not shorten it;
     * endTime is reset first so the install reports measure from completion.
     */
    public void reportAdDownloadComplete(String url, String fileName) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.endTime = System.currentTimeMillis();
            integrationHandler.reportEvent(EventType.DOWNLOAD_COMPLETE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.downloadStartTime), url, fileName}));
        }
    }

    public void reportAdDownloadFailed(String url, String fileName) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.reportEvent(EventType.DOWNLOAD_FAILED, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.downloadStartTime), url, fileName}));
        }
    }

    /**
     * Measured from the last endTime, which a start, pause or resume set, and then resets it so
     * the next resume measures the pause length.
     */
    public void reportAdDownloadPause(String url, String fileName, double progress) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.reportEvent(EventType.DOWNLOAD_PAUSE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.endTime), url, fileName, progress}));
            integrationHandler.endTime = System.currentTimeMillis();
        }
    }

    public void reportAdDownloadResume(String landingPageUrl, String fileName, double progress) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.reportEvent(EventType.DOWNLOAD_RESUME, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.endTime), landingPageUrl, fileName, progress}));
            integrationHandler.endTime = System.currentTimeMillis();
        }
    }

    /**
     * Both timestamps are set even when fileName is empty; only the DOWNLOAD_START report is
     * skipped then, and it measures from clickTime.
     */
    public void reportAdDownloadStart(String landingPageUrl, String fileName) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.endTime = integrationHandler.downloadStartTime = System.currentTimeMillis();
            if (CoreUtils.isNotEmpty(fileName)) {
                integrationHandler.reportEvent(EventType.DOWNLOAD_START, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.clickTime), landingPageUrl, fileName}));
            }
        }
    }

    /**
     * 为方便实现各方的各类型SDK广告adapter，可使用此接口，减少重复代码量
     * <p>
     * 上报广告与用户“复用”的行为，一般被调用在应用前后台切换的监听回调里，
     * 上报{@link EventType#ENGAGE}事件
     *
     * @param viewInfo 广告View的坐标&尺寸信息
     */
    protected void reportAdEngage(AdViewInfo viewInfo) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.reportViewEvent(viewInfo, APADIntegrationHandler.durationSince(handler.availableTime), EventType.ENGAGE);
        }
    }

    /**
     * exposureTime is set before reporting, and availableTime is reset after, so later engage,
     * disengage and video events measure from this exposure.
     */
    protected void reportAdExposure(final AdViewInfo viewInfo) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            // 首先标记曝光时间
            handler.exposureTime = System.currentTimeMillis();
            handler.reportViewEvent(viewInfo, APADIntegrationHandler.durationSince(handler.availableTime), EventType.EXPOSURE);
            // 用于renderTime计算
            handler.availableTime = System.currentTimeMillis();
        }
    }

    /**
     * Updates the same timestamps as a real exposure, so later durations measure from the failed
     * attempt.
     */
    protected void reportAdExposureFailed() {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.exposureTime = System.currentTimeMillis();
            integrationHandler.reportViewEvent(null, APADIntegrationHandler.durationSince(integrationHandler.availableTime), EventType.EXPOSURE_FAILED);
            // 用于renderTime计算
            integrationHandler.availableTime = System.currentTimeMillis();
        }
    }

    /**
     * endTime marks the fill, so START_LOAD and LOAD_SUCCESS measure from here; the FILL event
     * itself measures from requestStartTime.
     */
    protected void reportAdFill(APIBaseAD ad) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.endTime = System.currentTimeMillis();
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.FILLED;
            handler.reportAdEvent(ad, APADIntegrationHandler.durationSince(handler.requestStartTime), EventType.FILL);
        }
    }

    public void reportAdInstallComplete(String landingPageUrl, String fileName) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.reportEvent(EventType.INSTALL_COMPLETE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.endTime), landingPageUrl, fileName}));
        }
    }

    /**
     * Measured from the download complete endTime, then resets endTime so INSTALL_COMPLETE
     * measures from the install start.
     */
    public void reportAdInstallStart(String landingPageUrl, String fileName) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.reportEvent(EventType.INSTALL_START, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.endTime), landingPageUrl, fileName}));
            integrationHandler.endTime = System.currentTimeMillis();
        }
    }

    /**
     * endTime marks the landing open so LANDING_CLOSE can measure the time spent there; this event
     * measures from clickTime.
     */
    public void reportAdLanding(String url, List<String> reportUrls) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.endTime = System.currentTimeMillis(); // landingPage中更新endTime 用于计算durationTime
            integrationHandler.reportEvent(EventType.LANDING, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.clickTime), url, reportUrls}));
        }
    }

    protected void reportAdLandingClose(String landingPageUrl, List<String> reportUrls) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.reportEvent(EventType.LANDING_CLOSE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.endTime), landingPageUrl, reportUrls}));
        }
    }

    /**
     * Measured from the endTime left by fill or start-load.
     */
    protected void reportAdLoadFailed(APIBaseAD ad) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.LOAD_FAILED;
            handler.reportAdEvent(ad, APADIntegrationHandler.durationSince(handler.endTime), EventType.LOAD_FAILED);
        }
    }

    /**
     * When the handler blocks load success, neither availableTime nor the load state changes, and
     * no event is sent.
     */
    protected void reportAdLoadSuccess(APIBaseAD ad) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            if (handler.loadSuccessBlocked) {
                LogUtils.w(APADIntegrationHandler.TAG, StringFog.a(new byte[]{}, new byte[]{}));
                return;
            }
            // availableTime marks when the ad became usable; the first render or exposure measures
            // from it.
            handler.availableTime = System.currentTimeMillis();// 首先标记可用时间
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.LOAD_SUCCESS;
            handler.reportAdEvent(ad, APADIntegrationHandler.durationSince(handler.endTime), EventType.LOAD_SUCCESS);
        }
    }

    protected void reportAdOpenAppStore(String landingPageUrl) {
        APADIntegrationHandler integrationHandler = this.integrationHandler;
        if (this.integrationHandler != null) {
            integrationHandler.endTime = System.currentTimeMillis(); // appStore中更新endTime 用于计算durationTime
            integrationHandler.reportEvent(EventType.OPEN_APP_STORE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(integrationHandler.clickTime), landingPageUrl}));
        }
    }

    /**
     * Uses showAd's start time when one exists, or else availableTime, and then resets
     * availableTime so exposure measures from the render.
     */
    public void reportAdRender(final AdViewInfo viewInfo) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.reportViewEvent(viewInfo, APADIntegrationHandler.durationSince(mRenderStartTime > 0 ? mRenderStartTime : handler.availableTime), EventType.RENDER);
            handler.availableTime = System.currentTimeMillis();
        }
    }

    /**
     * Measured from the request start; the failure message goes in the payload.
     */
    protected void reportAdRequestFailed(String msg) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.LOAD_FAILED;
            handler.reportEvent(EventType.REQUEST_FAILED, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.requestStartTime), msg}));
        }
    }

    /**
     * Measures from requestStartTime and leaves every timestamp unchanged.
     */
    public void reportAdServe(APIBaseAD ad) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.reportAdEvent(ad, APADIntegrationHandler.durationSince(handler.requestStartTime), EventType.SERVE);
        }
    }

    /**
     * The same serve and start-load pair as callbackThirdAdFillAndStartLoad, without FILL or the
     * listener call.
     */
    protected void reportAdServeAndStartLoad(APIBaseAD ad) {
        reportAdServe(ad);
        reportAdStartLoad(ad);
    }

    public void reportAdSkip(AdViewInfo viewInfo) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            if (viewInfo != null) {
                handler.reportEvent(EventType.SKIP, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.exposureTime), viewInfo.x, viewInfo.y, viewInfo.width, viewInfo.height, viewInfo.downX, viewInfo.downY, viewInfo.upX, viewInfo.upY}));
            } else {
                handler.reportEvent(EventType.SKIP, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.exposureTime), 0, 0, 0, 0, 0, 0, 0, 0}));
            }
        }
    }

    /**
     * Only the touch coordinates are sent; the size and position slots are always 0.
     */
    protected void reportAdSkipPassive(final AdViewInfo viewInfo) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            if (viewInfo != null) {
                handler.reportEvent(EventType.SKIP_PASSIVE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.exposureTime), 0, 0, 0, 0, viewInfo.downX, viewInfo.downY, viewInfo.upX, viewInfo.upY}));
            } else {
                handler.reportEvent(EventType.SKIP_PASSIVE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.exposureTime), 0, 0, 0, 0, 0, 0, 0, 0}));
            }
        }
    }

    /**
     * 广告开始加载
     */
    public void reportAdStartLoad(APIBaseAD ad) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.reportAdEvent(ad, APADIntegrationHandler.durationSince(handler.endTime), EventType.START_LOAD);
            handler.endTime = System.currentTimeMillis();
        }
    }

    /**
     * Sets the starting point for FILL, SERVE and REQUEST_FAILED durations and sends REQUEST with
     * no payload.
     */
    protected void reportAdStartRequest() {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.requestStartTime = System.currentTimeMillis();
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.REQUESTING;
            handler.reportEvent(EventType.REQUEST, null);
        }
    }

    /**
     * Measured from availableTime, which the last render or exposure reset, and not from the video
     * start.
     */
    protected void reportAdVideoComplete(final AdViewInfo viewInfo) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            if (viewInfo != null) {
                handler.reportEvent(EventType.VIDEO_COMPLETE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.availableTime), viewInfo.width, viewInfo.height, viewInfo.x, viewInfo.y}));
            } else {
                handler.reportEvent(EventType.VIDEO_COMPLETE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.availableTime), 0, 0, 0, 0}));
            }
        }
    }

    /**
     * 暂停播放
     */
    public void reportAdVideoPause(final AdViewInfo viewInfo, double playTime) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {

            if (viewInfo != null) {
                handler.reportEvent(EventType.VIDEO_PAUSE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.endTime), viewInfo.width, viewInfo.height, viewInfo.x, viewInfo.y, playTime}));
            } else {
                handler.reportEvent(EventType.VIDEO_PAUSE, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.endTime), 0, 0, 0, 0, playTime}));
            }

            handler.endTime = System.currentTimeMillis();
        }
    }

    /**
     * @param playTime 播放到的时间
     */
    public void reportAdVideoProgress(AdViewInfo viewInfo, double playTime) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            if (viewInfo != null) {
                handler.reportEvent(EventType.VIDEO_PROGRESS, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.endTime), viewInfo.width, viewInfo.height, viewInfo.x, viewInfo.y, playTime}));
            } else {
                handler.reportEvent(EventType.VIDEO_PROGRESS, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.endTime), 0, 0, 0, 0, playTime}));
            }
        }
    }

    /**
     * 续播
     */
    public void reportAdVideoResume(AdViewInfo viewInfo, double playTime) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            if (viewInfo != null) {
                handler.reportEvent(EventType.VIDEO_RESUME, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.endTime), viewInfo.width, viewInfo.height, viewInfo.x, viewInfo.y, playTime}));
            } else {
                handler.reportEvent(EventType.VIDEO_RESUME, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.endTime), 0, 0, 0, 0, playTime}));
            }
        }
    }

    /**
     * Copies availableTime into endTime, so VIDEO_START measures from the last render or exposure,
     * and later pause and progress reports start from that point.
     */
    protected void reportAdVideoStart(AdViewInfo viewInfo) {
        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.endTime = handler.availableTime;
            if (viewInfo != null) {
                handler.reportEvent(EventType.VIDEO_START, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.endTime), viewInfo.width, viewInfo.height, viewInfo.x, viewInfo.y}));
            } else {
                handler.reportEvent(EventType.VIDEO_START, MapBuilder.build(new String[]{}, new Object[]{APADIntegrationHandler.durationSince(handler.endTime), 0, 0, 0, 0}));
            }
        }
    }

    @Override
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void setDeepLinkTips(String deepLinkTips) {
        if (CoreUtils.isNotEmpty(deepLinkTips)) {
            this.deepLinkTips = deepLinkTips;
        }
    }

    /**
     * Must be set before constructObject, which reads its class name at once.
     */
    public void setDynamicConfig(DynamicConfig config) {
        mDynamicConfig = config;
    }

    protected void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * TAG gets the platform name added on each call, so calling this more than once appends it
     * again.
     */
    public void setPlatformName(String platformName) {
        this.platformName = platformName;
        TAG = TAG + StringFog.a(new byte[]{}, new byte[]{}) + this.platformName;
    }

    @Override
    public void showAd() {
        try {
            logD(StringFog.a(new byte[]{}, new byte[]{}));
            if (isConstructFailure || !isInitSuccess) {
                LogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}));
                return;
            }
            mRenderStartTime = System.currentTimeMillis();
            showNetworkAd();
        } catch (Throwable e) {
            LogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
            callbackAdExposureFailed(StringFog.a(new byte[]{}, new byte[]{}) + ThrowableFormatter.format(e));
        }
    }

    /**
     * A no-op by default; adapters that show on demand override it.
     */
    protected void showNetworkAd() throws Exception {

    }

    /**
     * Unregisters whatever key is current, so after an exposure it removes that exposure's
     * monitor; it is also called from close, onDestroy and view detach.
     */
    protected void unregisterAppRunningStateMonitor() {
        logI(StringFog.a(new byte[]{}, new byte[]{}) + getPlatformName() + StringFog.a(new byte[]{}, new byte[]{}) + appRunningStateMonitorKey);
        AppLifecycleTracker.unregisterAppRunningStateMonitor(appRunningStateMonitorKey);
    }

    /**
     * Ties the monitor's life to the view: once the view leaves its window, no more engage or
     * disengage events are sent. A null view attaches nothing.
     */
    protected void watchingViewAttachStateToUnregisterAppRunningState(View view) {
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + view);
        if (view != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    unregisterAppRunningStateMonitor();
                }
            });
        }
    }
}
