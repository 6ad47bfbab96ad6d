/*
 * Connects the TTAdSdk ad SDK, started in mediation mode, to this program's requester framework.
 * initWithParams builds the SDK config and starts the SDK on the main thread. sdkInitialized flips
 * to true once the SDK reports that start succeeded. Each GroMoreAdRequester first waits up to 3 s
 * for that flag. It then routes its request by the ad-type string and the policy type to one of
 * six SDK load paths, and each path hands the result to a listener class built with the requester.
 * Shared state lives on the outer wrapper: the init flag, test mode, the download callback and a
 * uuid-keyed map of live download listeners.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.norrinix.ActivityUtils;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadListener;
import com.norrinix.AdLoadListener2;
import com.norrinix.AdLoadResult;
import com.norrinix.AdRequest2;
import com.norrinix.AdRequestHelper;
import com.norrinix.AdStats;
import com.norrinix.AppMiitInfo;
import com.norrinix.AppUtils;
import com.norrinix.DownloadCallback;
import com.norrinix.DownloadConfig;
import com.norrinix.ErrorUtils;
import com.norrinix.EventDispatcher;
import com.norrinix.GroMoreAppMiitInfo;
import com.norrinix.KeyguardHelper;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.NegativeFeedbackEvent;
import com.norrinix.PersonalAdsSettings;
import com.norrinix.PreferenceUtils;
import com.norrinix.ScreenUtils;
import com.norrinix.SdkConfig;
import com.norrinix.common.Device;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.norrinix.loader.view.SplashView;
import com.norrinix.thirdparty.fastjson.JSONArray;
import com.norrinix.thirdparty.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclass of RequestSDKWrapper; appContext, createdTime, timeout and limitPersonalAds used below
 * are inherited, and GroMoreAdRequester is an inner class so it reads this wrapper's fields
 * directly.
 */
public class GroMoreSDKWrapper extends RequestSDKWrapper {
    /**
     * Starting value only: initWithParams replaces it with the version the SDK itself reports, and
     * logTag is rebuilt right after so log lines carry that version.
     */
    public static String sdkVersion = "5.7.0.5";
    public static String logTag = "GroMoreSDKWrapper_" + sdkVersion;
    /**
     * volatile because the main-thread init callback writes it while waitForSdkInit polls it from
     * the requesting thread; it is reset to false at the start of each initWithParams.
     */
    public volatile boolean sdkInitialized;//是否初始化成功
    /**
     * Static and only ever OR-ed with Device.isTestMode, so once true it stays true for the
     * process; when set, each of the six request paths swaps in a fixed code id.
     */
    public static boolean testMode = false;
    /**
     * Keys of Boolean extras that the download listener puts on an AdInfo; reportEvent reads them
     * back to decide whether to dismiss the keyguard.
     */
    public static final String ON_INSTALLED_KEY = "onInstalled";
    public static final String ON_DOWNLOAD_FINISHED_KEY = "onDownloadFinished";
    /**
     * Set through setDownloadCallback and read at each download event, so it may be null or
     * replaced at any time; every use in the download listener checks for null first.
     */
    public DownloadCallback downloadCallback;
    /**
     * Keyed by the ad's uuid. An entry is added per bound download and removed on failure or
     * install. A second bind with the same uuid replaces the earlier listener.
     */
    public Map<String, TTAppDownloadListener> downloadListeners
            = new HashMap<String, TTAppDownloadListener>();

    /**
     * Only forwards the context to RequestSDKWrapper.
     */
    public GroMoreSDKWrapper(Context appContext) {
        super(appContext);
    }

    @Override
    public AdLoadResult createAdLoader2(int requestType, AdInfo adInfo) throws Exception {
        return null;
    }

    /**
     * synchronized on the wrapper, so requester construction is serialized; each call returns a
     * new GroMoreAdRequester tied to this wrapper's shared state.
     */
    @Override
    public synchronized AsyncAdRequester createRequester(AdRequest2 adRequest,
                                                         AdLoadListener adLoaderListener) {
        return new GroMoreAdRequester(adRequest, adLoaderListener);
    }

    @Override
    public void loadAd(AdInfo adInfo, AdLoadListener2 adLoadListener2) throws Exception {

    }

    /**
     * Expects the app id under "app_id" as a String: a missing key gives a null id and a
     * non-String value throws ClassCastException. The support check throws before anything is
     * posted, so an unsupported configuration never starts the SDK and sdkInitialized stays false.
     */
    @Override
    public void initWithParams(Map<String, Object> map) {

        sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        logTag = "GroMoreSDKWrapper_" + sdkVersion;
        testMode |= Device.isTestMode(getSdkName());
        Logger.debug(logTag, "init. " + "TEST_MODE: " + testMode);
        String appId = (String) map.get("app_id");
        String appName = AppUtils.getAppName(appContext);
        // In test mode both the app id and the app name are replaced, whatever the map holds.
        if (testMode) {
            appId = "YOUR_TEST_APP_ID";
            appName = "日历";
        }

        // Cleared before posting, so requesters that start after this point wait for the new init
        // instead of seeing a stale true.
        sdkInitialized = false;

        if (!SdkConfig.getInstance().isGroMoreSupported()) {
            Logger.error(logTag, "不支持GroMore，请联系运营同学确认。");
            throw new RuntimeException("不支持GroMore，请联系运营同学确认。");
        }

        // appName and appId are reassigned in the test branch, so they are not effectively final;
        // these copies let the anonymous task capture them.
        final String finalAppName = appName;
        final String finalAppId = appId;

        // Init and start run on the main thread; initWithParams returns at once, and the outcome
        // is only signalled through the callback below.
        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
            @Override
            public void run() {
                Logger.debug(logTag, "TTAd has init" + " appName: " + finalAppName + ", appId: "
                        + finalAppId);
                initTtSdk(finalAppId, finalAppName, new TTAdSdk.Callback() {
                    @Override
                    public void fail(int code, String msg) {
                        // Reports an AdStats event whose costTime is the time since createdTime
                        // (800 ms of wrapper life reports 800); sdkInitialized stays false, so
                        // requesters continue after their 3 s wait.
                        Logger.error(logTag, "TTAd has init failed. code: " + code + ", msg: " + msg);
                        AdStats adStats = new AdStats();
                        adStats.sdkName = getSdkName();
                        adStats.sdkVersion = getSdkVersion();
                        adStats.costTime = System.currentTimeMillis() - createdTime;
                        adStats.setErrorMsg("code: " + code + ", msg: " + msg);
                        EventDispatcher.getInstance().report(appContext, adStats);
                    }

                    @Override
                    public void success() {
                        Logger.debug(logTag, "TTAd has init success");
                        // Set before reportAdStat, so a requester polling from another thread can
                        // go ahead as soon as start succeeds.
                        sdkInitialized = true;
                        reportAdStat();
                    }
                });
            }
        });
    }

    /**
     * Builds the complete init config: texture-view playback, mediation on, debug logging tied to
     * Logger.debugEnabled, single-process mode, the direct-download network rule, the privacy
     * controller and the personal-ads data string.
     */
    private TTAdConfig buildConfig(String appId, String appName) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .useMediation(true)  //接入聚合sdk
                .titleBarTheme(1)//设置落地页title栏主题
                .allowShowNotify(DownloadConfig.isAllowShowNotify(appContext))  //是否允许sdk展示通知栏提示,true 允许 false 不允许
                .debug(Logger.debugEnabled)  //可以通过日志排查问题
                .supportMultiProcess(false);//是否支持多进程
        // The stored setting picks one of three network rules; TextUtils.equals is null-safe, so a
        // null or unknown value lands in the last branch with five network codes.
        String netConfig = DownloadConfig.getDirectDownloadNetworkType(appContext);
        if (TextUtils.equals(netConfig, "NOWIFI_ON")) {
            Logger.debug(logTag, "buildConfig. " + "directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI)");
            builder.directDownloadNetworkType(4);
        } else if (TextUtils.equals(netConfig, "ON")) {
            Logger.debug(logTag, "buildConfig. " + "directDownloadNetworkType()");
            builder.directDownloadNetworkType();
        } else {
            Logger.debug(logTag, "buildConfig. " + "directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI" +
                    ", TTAdConstant.NETWORK_STATE_2G, TTAdConstant.NETWORK_STATE_3G" +
                    ", TTAdConstant.NETWORK_STATE_4G, TTAdConstant.NETWORK_STATE_5G)");
            builder.directDownloadNetworkType(4
                    , 2
                    , 3
                    , 5
                    , 6);
        }
        // Each answer is computed when the SDK asks, by calling ReaperCustomController or Device
        // at that moment, so consent changes made after init are seen without rebuilding the
        // config.
        builder.customController(new TTCustomController() {
            //是否允许SDK主动使用地理位置信息
            @Override
            public boolean isCanUseLocation() {
                return ReaperCustomController.isCanUseLocation();
            }

            //当isCanUseLocation=false时，可传入地理位置信息，sdk使用您传入的地理位置信息
            @Override
            public TTLocation getTTLocation() {
                // A location is only supplied when one is stored; a null ReaperLocation returns
                // null to the SDK.
                ReaperLocation reaperLocation = ReaperCustomController.getReaperLocation();
                if (null != reaperLocation) {
                    return new TTLocation(reaperLocation.getLatitude(), reaperLocation.getLongitude());
                } else {
                    return null;
                }
            }

            //是否允许SDK主动使用手机硬件参数，如：imei
            @Override
            public boolean isCanUsePhoneState() {
                return ReaperCustomController.isCanUsePhoneState();
            }

            //当isCanUsePhoneState=false时，可传入imei信息，sdk使用您传入的imei信息
            @Override
            public String getDevImei() {
                return ReaperCustomController.getDevImei();
            }

            @Override
            public boolean alist() {
                // Constant false; unlike the other answers it does not consult
                // ReaperCustomController.
                return false;
            }

            @Override
            public String getDevOaid() {
                return ReaperCustomController.getDevOaid();
            }

            //是否允许SDK主动使用ACCESS_WIFI_STATE权限
            @Override
            public boolean isCanUseWifiState() {
                return ReaperCustomController.isCanUseWifiState();
            }

            //当isCanUseWifiState=false时，可传入wifi mac地址信息，sdk使用您传入的wifi mac地址信息
            @Override
            public String getMacAddress() {
                // Unlike the other getters, this one reads the MAC address through Device with the
                // application context.
                return Device.getMacAddress(appContext);
            }

            /**
             * 是否允许SDK主动使用WRITE_EXTERNAL_STORAGE权限
             */
            @Override
            public boolean isCanUseWriteExternal() {
                return ReaperCustomController.isCanUseWriteExternal();
            }

            /**
             * 是否允许SDK主动使用ANDROID_ID
             */
            @Override
            public boolean isCanUseAndroidId() {
                return ReaperCustomController.isCanUseAndroidId();
            }
        });

        // Reads the limit setting once at build time; later changes reach the SDK through
        // onLimitPersonalAdsChanged.
        builder.data(buildPersonalData(PersonalAdsSettings.isLimitPersonalAds(appContext)));
        return builder.build();
    }

    /**
     * Synchronized so two threads cannot interleave init and start. If either call throws, the
     * callback hears fail. sdkInitialized then stays false, and requests proceed after the 3 s
     * wait.
     */
    private synchronized void initTtSdk(String appId, String appName, TTAdSdk.Callback callback) {
        // init must come before start; start receives the caller's callback, which hears success
        // or failure later.
        try {
            TTAdSdk.init(appContext, buildConfig(appId, appName));
            TTAdSdk.start(callback);
        } catch (Throwable t) {
            t.printStackTrace();
            // Anything thrown here is reported with code -1 and the Throwable's toString as the
            // message.
            callback.fail(-1, String.valueOf(t));
        }
    }

    /**
     * Produces a one-element JSON array whose object has name "personal_ads_type" and value "0"
     * when personal ads are limited, "1" otherwise.
     */
    private String buildPersonalData(boolean limitPersonalAds) {
        JSONArray dataAry = new JSONArray();
        JSONObject dataObj = new JSONObject();
        dataObj.put("name", "personal_ads_type");
        dataObj.put("value", limitPersonalAds ? "0" : "1");
        dataAry.add(dataObj);
        String data = dataAry.toString();
        Logger.debug(logTag, "getPersonalData. " + data);
        return data;
    }

    /**
     * Also passed to Device.isTestMode in initWithParams and written as the AdStats sdkName, so
     * changing it changes both.
     */
    @Override
    public String getSdkName() {
        return "m_chuanshanjia";
    }

    @Override
    public void loadAdAsync(AdInfo adInfo, AdLoadListener2 adLoadListener2) throws Exception {

    }

    /**
     * Returns the preset version until initWithParams runs, and the SDK-reported version after.
     */
    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    /**
     * Pushes only the personal-ads data: the bare builder carries no app id or other options, and
     * the result goes to updateAdConfig, not init. It uses the inherited limitPersonalAds flag,
     * whereas buildConfig reads PersonalAdsSettings directly.
     */
    @Override
    public void onLimitPersonalAdsChanged() {
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        builder.data(buildPersonalData(limitPersonalAds));
        TTAdConfig config = builder.build();
        TTAdSdk.updateAdConfig(config);
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Static, so helper code without a wrapper reference can log under the same version-bearing
     * tag.
     */
    public static String getLogTag() {
        return logTag;
    }

    // Accessors used by the listener classes of this wrapper
    public static void callInitTtSdk(GroMoreSDKWrapper wrapper, String appId, String appName,
                                     TTAdSdk.Callback callback) {
        // Goes through the synchronized initTtSdk, so this init is serialized with any other init
        // running on the same wrapper.
        wrapper.initTtSdk(appId, appName, callback);
    }

    public static boolean isSdkInitialized(GroMoreSDKWrapper wrapper) {
        return wrapper.sdkInitialized;
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setSdkInitialized(GroMoreSDKWrapper wrapper, boolean initialized) {
        wrapper.sdkInitialized = initialized;
        return initialized;
    }

    public static DownloadCallback getDownloadCallback(GroMoreSDKWrapper wrapper) {
        return wrapper.downloadCallback;
    }

    /**
     * Returns the live map itself, typed raw, so callers share entries with the download listeners
     * that add and remove them.
     */
    public static Map getDownloadListeners(GroMoreSDKWrapper wrapper) {
        return wrapper.downloadListeners;
    }

    /**
     * One requester per AdRequest2. doRequest waits for the SDK, unwraps the policy and starts one
     * SDK load. The private helpers below are exposed through static call* methods so the listener
     * classes can parse, inflate, bind and report on this requester's behalf.
     */
    public class GroMoreAdRequester extends AsyncAdRequester {
        /**
         * Created lazily and reused by the full-screen, draw-feed and reward paths; the splash,
         * express-feed and native-feed paths build their own local loader instead, and two of
         * those locals shadow this field.
         */
        public TTAdNative adNative;

        public GroMoreAdRequester(AdRequest2 ad, AdLoadListener loadListener) {
            super(ad, loadListener);
        }

        /**
         * Registers a filled container with the SDK for interaction. The whole container is the
         * click view and the holder's creative button, if any, is the creative view.
         * MediationViewBinder copies every view id from the NativeViewBinder. Callers pass a
         * container that already holds the ad view, as inflateNativeAdView does on first attach.
         */
        private void bindAdViewToContainer(Activity activity, final TTNativeAd ttNativeAd,
                                           final AdInfo adInfo,
                                           final NativeViewBinder viewBinder,
                                           final SimpleNativeAdCallBack nativeAdCallBack,
                                           final NativeAdListener nativeAdListener,
                                           final NativeAdViewHolder adViewHolder,
                                           final ViewGroup viewGroup) {
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            clickViews.add(viewGroup);
            //触发创意广告的view,点击下载或拨打电话
            View creativeButton = adViewHolder.getCreativeButton();
            if (creativeButton != null) {
                creativeViews.add(creativeButton);
            }
            Logger.debug(getLogTag(), "bindAdViewToContainer adInfo: " + adInfo);
            MediationViewBinder mediationViewBinder = new MediationViewBinder.Builder(viewBinder.getLayoutId())
                    .titleId(viewBinder.getTitleTextView())
                    .descriptionTextId(viewBinder.getDescTextView())
                    .sourceId(viewBinder.getAdSourceView())
                    .mainImageId(viewBinder.getMainImageView())
                    .mediaViewIdId(viewBinder.getVideoView())
                    .callToActionId(viewBinder.getCreativeButton())
                    .iconImageId(viewBinder.getIconImageView())
                    .groupImage1Id(viewBinder.getGroupImageView1())
                    .groupImage2Id(viewBinder.getGroupImageView2())
                    .groupImage3Id(viewBinder.getGroupImageView3())
                    .build();
            // Looked up only for the log line; registration does not use it.
            View videoView = viewGroup.findViewById(viewBinder.getVideoView());
            Logger.debug(getLogTag(), "bindAdViewToContainer videoView: " + videoView);
            // Interaction events go to a GroMoreNativeInteractionListener that holds this
            // requester, both listeners, the AdInfo and the container.
            ttNativeAd.registerViewForInteraction(activity, viewGroup, clickViews, creativeViews, null,
                    new GroMoreNativeInteractionListener(this, nativeAdListener, nativeAdCallBack, adInfo, viewGroup),
                    mediationViewBinder);
        }

        /**
         * Dispatch has two levels: the ad-type string picks the path, then the policy type must be
         * that path's own code or 6, a SupperPolicy unwrapped with the path's code. Each mismatch
         * ends in one of the fail* calls.
         */
        @Override
        public void doRequest(final Activity activity) {
            // Blocks this thread for up to 3 s. It must not be the main thread: initWithParams
            // posts the SDK init there, and a blocked main thread would hold that task off for the
            // whole wait.
            waitForSdkInit();

            AdRequestPolicy policy = ad.getPolicy();
            final AdRequestHelper.AdBatch adBatch = ad.getBatch();
            final String adsAdvType = ad.getAdsAdvType();
            Logger.debug(getLogTag(), "The AdRequestPolicy type is " + policy.getTypeName() + ", " +
                    "adsAdvType = " + adsAdvType);
            // Type 6 is the wrapper policy; its toString is logged before it is unwrapped below.
            if (policy.getType() == 6) {
                Logger.debug(getLogTag(), "SupperPolicy: " + policy.toString());
            }
            // A null adsAdvType makes this string switch throw NullPointerException before any
            // fail callback runs.
            switch (adsAdvType) {
                case "native_draw_feed": {
                    requestNativeDrawFeedDispatch(activity, policy, adBatch, adsAdvType);
                    break;
                }
                // Three ad-type strings share the full-screen video path.
                case "fullscreen_videoAd":
                case "inter_full_adv":
                case "interaction_expres": {
                    requestInteractionExpressAd(activity, policy, adBatch, adsAdvType);
                    break;
                }
                case "video_adv": {
                    // A type 5 policy is used as is. A type 6 SupperPolicy is asked for its type 5
                    // entry, and that entry replaces the request's policy through ad.setPolicy, so
                    // the request carries the concrete policy from here on.
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(
                                activity, ad.getAdScene(), (RewardeVideoPolicy) policy, adBatch);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy realPolicy
                                = ((SupperPolicy) policy).getRequestPolicy(5);
                        if (realPolicy instanceof RewardeVideoPolicy) {
                            ad.setPolicy(realPolicy);
                            requestRewardVideoAd(
                                    activity, ad.getAdScene(), (RewardeVideoPolicy) realPolicy, adBatch);
                        } else {
                            // Reached when the SupperPolicy holds no RewardeVideoPolicy under type
                            // 5, including a null entry, since instanceof is false for null.
                            failSingleType(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                }
                // Same direct-or-unwrap pattern, with type 3 and NativePolicy.
                case "original_adv": {
                    if (policy.getType() == 3) {
                        requestNativeFeedAd(activity, ad.getAdScene(), (NativePolicy) policy, adBatch);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy realPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(3);
                        if (realPolicy instanceof NativePolicy) {
                            ad.setPolicy(realPolicy);
                            requestNativeFeedAd(activity, ad.getAdScene(), (NativePolicy) realPolicy, adBatch);
                        } else {
                            failSingleType(activity, "POLICY_NATIVE");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                }
                // The type checks for this case live in requestNativeExpressAd, with code 7.
                case "native_express":
                    requestNativeExpressAd(activity, policy, adBatch);
                    break;
                case "openapp_adv":
                    // Splash loads are posted to the main thread, unlike the other paths. They go
                    // through requestSplashSafely, so anything thrown there is reported as a
                    // failed request.
                    if (policy.getType() == 2) {
                        final SplashPolicy sp = (SplashPolicy) policy;
                        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                requestSplashSafely(activity, ad.getAdScene(), sp, adBatch);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy realPolicy = ((SupperPolicy) policy).getRequestPolicy(2);
                        if (realPolicy instanceof SplashPolicy) {
                            ad.setPolicy(realPolicy);
                            final SplashPolicy sp = (SplashPolicy) realPolicy;
                            MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                                @Override
                                public void run() {
                                    requestSplashSafely(activity, ad.getAdScene(), sp, adBatch);
                                }
                            });
                        } else {
                            failSingleType(activity, "POLICY_SPLASH");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                // Any other ad-type string, an empty one included, is reported as an unsupported
                // source.
                default:
                    failSourceNotSupport(activity);
            }
        }

        /**
         * Catches every Throwable from sizing the slot or starting the load and reports it through
         * onAdRequestFailedCallback with "REQUEST_IO_EXCEPTION", "0" and the stack trace.
         */
        private void requestSplashSafely(Activity activity, String adScene, SplashPolicy policy,
                                         AdRequestHelper.AdBatch adBatch) {
            try {
                requestSplashAd(activity, adScene, policy, adBatch);
            } catch (Throwable t) {
                t.printStackTrace();
                onAdRequestFailedCallback(activity, "REQUEST_IO_EXCEPTION", "0",
                        ErrorUtils.getStackTraceString(t));
            }
        }

        /**
         * Sizes the splash slot in both pixels and dp and starts a load bounded by the inherited
         * timeout, cast to int; the result goes to GroMoreSplashAdListener together with the final
         * pixel size.
         */
        private void requestSplashAd(final Activity activity, final String adScene,
                                     final SplashPolicy policy, final AdRequestHelper.AdBatch
                                             adBatch) {
            String codeId = adScene;
            if (testMode) {
                codeId = "YOUR_TEST_SPLASH_CODE_ID";
            }

            Logger.debug(getLogTag(), "requestSplashAd codeId : " + codeId);
            // A fresh local loader built from the Activity; it shadows the adNative field, which
            // this path leaves untouched.
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            final SplashAdListener splashAdListener = policy.getListener();
            int viewWidth = policy.getViewWidth();
            int viewHeight = policy.getViewHeight();
            // Container height saved earlier under SplashView.KEY_SPLASH_CONTAINER_HEIGHT, or 0 if
            // none was saved, which leaves the policy height alone.
            int containerHeight = PreferenceUtils.getInt(appContext,
                    SplashView.KEY_SPLASH_CONTAINER_HEIGHT, 0);
            Logger.debug(getLogTag(), "requestSplashAd origin viewWidth: " + viewWidth +
                    ",viewHeight:" + viewHeight + ",containerHeight:" + containerHeight);

            // The height only grows toward the stored container height: a policy height of 1600 px
            // with 1800 stored becomes 1800, while 2000 stays 2000.
            if (viewHeight < containerHeight) {
                viewHeight = containerHeight;
            }
            // Only an exact 0 falls back to the screen size, so with nothing stored a 0 x 0 policy
            // on a 1080 x 2340 screen asks for 1080 x 2340 px; negative values pass through.
            viewWidth = viewWidth == 0 ? ScreenUtils.getScreenWidth(appContext) : viewWidth;
            viewHeight = viewHeight == 0 ? ScreenUtils.getScreenHeight(appContext) : viewHeight;
            // The dp pair feeds the express size; at density 3, 1080 x 2340 px becomes 360 x 780
            // dp.
            float viewWidthDP = ScreenUtils.px2dp(appContext, viewWidth);
            float viewHeightDP = ScreenUtils.px2dp(appContext, viewHeight);
            Logger.debug(getLogTag(), "requestSplashAd fixed viewWidth: " + viewWidth +
                    "px, viewWidthDP:" + viewWidthDP + "dp, viewHeight:" + viewHeight +
                    "px, viewHeightDP:" + viewHeightDP + "dp");

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(viewWidth, viewHeight)
                    .setExpressViewAcceptedSize(viewWidthDP, viewHeightDP)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            adNative.loadSplashAd(adSlot,
                    new GroMoreSplashAdListener(this, activity, viewWidth, viewHeight, policy,
                            splashAdListener, adBatch),
                    (int) timeout);
        }

        /**
         * Same direct-or-unwrap pattern as the inline cases in doRequest, with type 7 and
         * NativeExpressPolicy.
         */
        private void requestNativeExpressAd(Activity activity, AdRequestPolicy policy,
                                            AdRequestHelper.AdBatch adBatch) {
            if (policy.getType() == 7) {
                requestExpressFeedAd(activity, ad.getAdScene(), (NativeExpressPolicy) policy, adBatch);
            } else if (policy.getType() == 6) {
                AdRequestPolicy realPolicy =
                        ((SupperPolicy) policy).getRequestPolicy(7);
                if (realPolicy instanceof NativeExpressPolicy) {
                    ad.setPolicy(realPolicy);
                    requestExpressFeedAd(activity, ad.getAdScene(), (NativeExpressPolicy) realPolicy, adBatch);
                } else {
                    failSingleType(activity, "POLICY_NATIVE_EXPRESS");
                }
            } else {
                failUnsupportedPolicy(activity, policy);
            }
        }

        /**
         * Type 8 and InteractionExpressPolicy; all three full-screen ad-type strings arrive here.
         */
        private void requestInteractionExpressAd(Activity activity, AdRequestPolicy policy,
                                                 AdRequestHelper.AdBatch adBatch,
                                                 String adsAdvType) {
            if (policy.getType() == 8) {
                requestFullScreenVideoAd(activity, ad.getAdScene(), (InteractionExpressPolicy) policy,
                        adBatch, adsAdvType);
            } else if (policy.getType() == 6) {
                AdRequestPolicy realPolicy =
                        ((SupperPolicy) policy).getRequestPolicy(8);
                if (realPolicy instanceof InteractionExpressPolicy) {
                    ad.setPolicy(realPolicy);
                    requestFullScreenVideoAd(activity, ad.getAdScene(), (InteractionExpressPolicy) realPolicy,
                            adBatch, adsAdvType);
                } else {
                    failSingleType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                }
            } else {
                failUnsupportedPolicy(activity, policy);
            }
        }

        /**
         * The slot holds only the code id and orientation 1; no size or ad count is set.
         */
        private void requestFullScreenVideoAd(final Activity activity, String adScene,
                                              InteractionExpressPolicy policy,
                                              final AdRequestHelper.AdBatch adBatch,
                                              String adsAdvType) {
            String codeId = adScene;
            if (testMode) {
                codeId = "YOUR_TEST_FULLSCREEN_CODE_ID";
            }

            Logger.debug(getLogTag(), "requestFullScreenVideoImpl codeId : " + codeId);
            //全屏视频广告
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setOrientation(1)
                    .build();
            final InteractionExpressAdListener callback = policy.getListener();
            // Built once per requester from getContext(activity) and then reused, so a later
            // reward or draw-feed load on this requester shares it.
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(getContext(activity));
            }
            // The listener gets the Activity, callback and batch but not adsAdvType, so the three
            // full-screen ad types load the same way.
            adNative.loadFullScreenVideoAd(adSlot,
                    new GroMoreFullScreenVideoAdListener(this, activity, callback, adBatch));
        }

        /**
         * The width comes from the request unless the policy gives a positive width; the height is
         * 0 unless the policy gives a positive height. Both are treated as dp and converted to
         * pixels: a 360 dp width at density 3 gives 1080 px, and an unset height stays 0.
         */
        private void requestExpressFeedAd(Activity activity, String adScene,
                                          NativeExpressPolicy policy,
                                          AdRequestHelper.AdBatch adBatch) {
            String codeId = adScene;
            if (testMode) {
                codeId = "YOUR_TEST_EXPRESS_FEED_CODE_ID";
            }
            // A local loader per call from getContext(activity); the adNative field is not used on
            // this path.
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext(activity));
            final NativeExpressAdListener nativeExpressAdListener = policy.getListener();

            int viewWidth = ad.getViewWidth();
            int originViewWidth = policy.getViewWidth();
            if (originViewWidth > 0) {
                viewWidth = originViewWidth;
            }
            int viewHeight = 0;
            int originViewHeight = policy.getViewHeight();
            if (originViewHeight > 0) {
                viewHeight = originViewHeight;
            }

            Logger.debug(getLogTag(), "requestExpressFeedAd codeId : " + codeId +
                    ", viewWidth: " + viewWidth + ", viewHeight: " + viewHeight);

            // The ad count comes from the request, so one load can hand several express ads to
            // GroMoreExpressFeedAdListener.
            mTTAdNative.loadFeedAd(new AdSlot.Builder()
                            //广告位id
                            .setCodeId(codeId)
                            .setSupportDeepLink(true)
                            .setAdCount(ad.getAdCount())
                            .setImageAcceptedSize(ScreenUtils.dp2px(appContext, viewWidth),
                                    ScreenUtils.dp2px(appContext, viewHeight))
                            .setAdLoadType(TTAdLoadType.LOAD)
                            .build(),
                    new GroMoreExpressFeedAdListener(this, activity, nativeExpressAdListener, adBatch));
        }

        /**
         * Type 11 and NativeDrawFeedPolicy, with the same pattern as the other dispatchers.
         */
        private void requestNativeDrawFeedDispatch(Activity activity, AdRequestPolicy policy,
                                                   AdRequestHelper.AdBatch adBatch,
                                                   String adsAdvType) {
            if (policy.getType() == 11) {
                requestNativeDrawFeedAd(activity, ad.getAdScene(), (NativeDrawFeedPolicy) policy, adBatch);
            } else if (policy.getType() == 6) {
                AdRequestPolicy realPolicy =
                        ((SupperPolicy) policy).getRequestPolicy(11);
                if (realPolicy instanceof NativeDrawFeedPolicy) {
                    ad.setPolicy(realPolicy);
                    requestNativeDrawFeedAd(activity, ad.getAdScene(), (NativeDrawFeedPolicy) realPolicy, adBatch);
                } else {
                    failSingleType(activity, "POLICY_NATIVE_DRAW_FEED");
                }
            } else {
                failUnsupportedPolicy(activity, policy);
            }
        }

        /**
         * Width and height follow the same positive-override rule as requestExpressFeedAd, but
         * reach setExpressViewAcceptedSize as given, with no dp-to-pixel step, so a 360 width
         * stays 360.
         */
        private void requestNativeDrawFeedAd(final Activity activity, String adScene,
                                             NativeDrawFeedPolicy policy,
                                             final AdRequestHelper.AdBatch adBatch) {
            String codeId = adScene;
            if (testMode) {
                codeId = "YOUR_TEST_DRAW_FEED_CODE_ID";
            }

            Logger.debug(getLogTag(), "requestNativeDrawFeedImpl codeId : " + codeId);
            final NativeDrawFeedAdListener nativeAdListener = policy.getListener();
            int viewWidth = ad.getViewWidth();
            int originViewWidth = policy.getViewWidth();
            if (originViewWidth > 0) {
                viewWidth = originViewWidth;
            }
            int viewHeight = 0;
            int originViewHeight = policy.getViewHeight();
            if (originViewHeight > 0) {
                viewHeight = originViewHeight;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdCount(ad.getAdCount())
                    .setExpressViewAcceptedSize(viewWidth, viewHeight)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(getContext(activity));
            }
            adNative.loadDrawFeedAd(adSlot,
                    new GroMoreDrawFeedAdListener(this, activity, policy, nativeAdListener, adBatch));
        }

        /**
         * Builds a native ad view for one ad but delays putting it on screen. The holder inflates
         * its layout now. Adding it to the GdtFrameLayout and registering interaction wait for
         * that layout's first attach to a window, when an Activity can be found from it. Video ads
         * also get their URL and SDK video view, and download-type ads get a download listener.
         */
        private void inflateNativeAdView(Context ctx,
                                         GdtFrameLayout layout,
                                         final TTNativeAd nativeAd,
                                         NativePolicy policy,
                                         final AdInfo adInfo,
                                         final NativeViewBinder viewBinder,
                                         final SimpleNativeAdCallBack nativeAdCallBack,
                                         final NativeAdRenderListener nativeAdRenderListener) {
            final NativeAdViewHolder adViewHolder;
            NativeAdListener nativeAdListener = policy.getListener();
            adViewHolder = new NativeAdViewHolder(ctx,
                    viewBinder, nativeAdListener, nativeAdCallBack, nativeAdRenderListener);
            // If the holder could not inflate its layout, nothing is bound and no callback is made
            // here; only the error log records it.
            if (!adViewHolder.isInflateLayout()) {
                Logger.error(getLogTag(), "inflateNativeAdView adView is null");
                return;
            }
            if (nativeAd instanceof TTFeedAd) {
                TTFeedAd ttFeedAd = (TTFeedAd) nativeAd;
                // Modes 5 and 15 are the two that mapImageMode also maps to material type 4; both
                // take the SDK's custom video URL and ad view.
                if (ttFeedAd.getImageMode() == 5 || ttFeedAd.getImageMode() == 15) {
                    //videoUrl
                    String videoUrl = ttFeedAd.getCustomVideo().getVideoUrl();
                    adInfo.setVideoUrl(videoUrl);
                    Logger.debug(getLogTag(), "inflateNativeAdView ImageMode == TTAdConstant.IMAGE_MODE_VIDEO or " +
                            "ImageMode == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL videoUrl: " + videoUrl);

                    //videoView
                    final View videoView = nativeAd.getAdView();
                    Logger.debug(getLogTag(), "inflateNativeAdView ImageMode == TTAdConstant.IMAGE_MODE_VIDEO or " +
                            "ImageMode == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL videoView: " + videoView);
                    adViewHolder.setVideoView(videoView);
                }

                // This listener only logs; playback state is not forwarded to any callback.
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        Logger.debug(getLogTag(), "inflateNativeAdView, onVideoLoad. " + ttFeedAd.getTitle());
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        Logger.debug(getLogTag(), "inflateNativeAdView, onVideoError. errorCode: " + errorCode
                                + ", extraCode: " + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        Logger.debug(getLogTag(), "inflateNativeAdView, onVideoAdStartPlay. " + ttFeedAd.getTitle());
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        Logger.debug(getLogTag(), "inflateNativeAdView, onVideoAdPaused. " + ttFeedAd.getTitle());
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        Logger.debug(getLogTag(), "inflateNativeAdView, onVideoAdPaused. " + ttFeedAd.getTitle());
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        Logger.debug(getLogTag(), "inflateNativeAdView, onVideoAdContinuePlay. " + current
                                + " , " + duration);
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        Logger.debug(getLogTag(), "inflateNativeAdView, onVideoAdPaused. " + ttFeedAd.getTitle());
                    }
                });
            }

            final View holderView = adViewHolder.getAdView();

            //监听view的生命周期
            layout.setOnAttachedToWindowListener(new GdtFrameLayout.AttachedToWindowListener() {

                // Per-layout flag so holderView is added once; adding it again after a detach and
                // re-attach would throw, since the view would already have a parent. It is set
                // before the Activity lookup, so a first attach with no Activity is not retried
                // later.
                public boolean attached = false;

                @Override
                public void onAttachedToWindow() {
                    //只在第一次attach时绑定至父容器
                    if (attached) {
                        return;
                    }
                    attached = true;
                    Logger.debug(getLogTag(), "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_"
                            + nativeAd.getTitle());
                    // Resolved from the layout at attach time, because registerViewForInteraction
                    // needs an Activity.
                    Activity activity = ActivityUtils.getActivity(layout);
                    if (activity == null) {
                        Logger.debug(getLogTag(), "activity not found");
                        return;
                    } else {
                        if (layout != null) {
                            layout.addView(holderView);
                            bindAdViewToContainer(activity, nativeAd, adInfo, viewBinder,
                                    nativeAdCallBack, nativeAdListener, adViewHolder, layout);
                        }
                    }
                }

                @Override
                public void onDetachedFromWindow() {

                }

            });
            // Inflation runs after the attach listener is set; holderView is only added to the
            // layout inside that listener.
            adViewHolder.inflate();

            //下载类型的广告 添加下载进度监听
            if(4 ==nativeAd.getInteractionType()){
                adInfo.setActionType(2);
                bindDownloadListener(adInfo, nativeAd);
            }

            Logger.debug(getLogTag(), "inflateNativeAdView, InteractionType = " +
                            nativeAd.getInteractionType() + ", adInfo:" + adInfo);

        }

        /**
         * Opens the SDK's dislike dialog from the Activity that hosts view. Only a chosen reason
         * is reported, as a NegativeFeedbackEvent carrying the selected value; cancel and show
         * just log. With no Activity found, no dialog appears.
         */
        private void showNegativeFeedback(View view, AdInfo adInfo, TTNativeAd ttNativeAd) {
            Activity rootActivity = ActivityUtils.getActivity(view);
            if (rootActivity != null) {
                Logger.debug(getLogTag(), "negativeFeedback showDislikeDialog");
                TTAdDislike mTTAdDislike = ttNativeAd.getDislikeDialog(rootActivity);
                mTTAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        Logger.debug(getLogTag(), "negativeFeedback showDislikeDialog#onSelected position: " + position + ", value: " + value + ", enforce: " + enforce);
                        EventDispatcher.getInstance().report(appContext, new NegativeFeedbackEvent(adInfo, value));
                    }

                    @Override
                    public void onCancel() {
                        Logger.debug(getLogTag(), "negativeFeedback showDislikeDialog#onCancel");
                    }

                    @Override
                    public void onShow() {
                        Logger.debug(getLogTag(), "negativeFeedback showDislikeDialog#onShow");
                    }
                });
                mTTAdDislike.showDislikeDialog();
            } else {
                Logger.debug(getLogTag(), "negativeFeedback rootActivity is null, can not show dialog");
            }
        }

        /**
         * The image size comes straight from the request's view width and height, with no policy
         * override or dp step, unlike the express and draw feeds. The loader is built from
         * appContext, and the policy goes to GroMoreFeedAdListener.
         */
        private void requestNativeFeedAd(Activity activity, String adScene,
                                         NativePolicy policy,
                                         AdRequestHelper.AdBatch adBatch) {
            String codeId = adScene;
            if (testMode) {
                codeId = "YOUR_TEST_NATIVE_FEED_CODE_ID";
            }

            Logger.debug(getLogTag(), "requestNativeFeedAd codeId : " + codeId);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appContext);
            adNative.loadFeedAd(new AdSlot.Builder()
                            //广告位id
                            .setCodeId(codeId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(ad.getViewWidth(), ad.getViewHeight())
                            .setAdCount(ad.getAdCount())
                            .setAdLoadType(TTAdLoadType.LOAD)
                            .build(),
                    new GroMoreFeedAdListener(this, activity, policy, adBatch));
        }

        /**
         * Builds a reward slot with the policy's orientation and a full-screen express size in dp,
         * adding server verification data when the policy has it. The AdInfo is created before the
         * load and handed to GroMoreRewardVideoAdListener.
         */
        private void requestRewardVideoAd(final Activity activity, String adScene,
                                          RewardeVideoPolicy policy,
                                          final AdRequestHelper.AdBatch adBatch) {
            final int orientation = policy.getOrientation();
            String codeId = adScene;
            if (testMode) {
                codeId = "YOUR_TEST_REWARD_VIDEO_CODE_ID";
            }
            Logger.debug(getLogTag(), "requestRewardVideoAd orientation : " + orientation +
                    ", codeId: " + codeId);

            final RewardedVideoAdListener rewardedVideoAdListener = policy.getListener();

            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(getContext(activity));
            }
            AdSlot.Builder adSlotBuilder =
                    new AdSlot.Builder()
                            .setCodeId(codeId)
                            .setSupportDeepLink(true)
                            .setAdLoadType(TTAdLoadType.LOAD)
                            .setOrientation(orientation);
            // With options present, the user id and the macro-replaced custom data become the
            // slot's user id and media extra; without them the slot carries neither.
            ServerVerificationOptions serverVerificationOptions = policy.getServerVerificationOptions();
            if (serverVerificationOptions != null) {
                String userId = serverVerificationOptions.getUserId();
                String customData = serverVerificationOptions.getReplaceMacroCustomData(codeId, "chuanshanjia");
                Logger.debug(getLogTag(), "requestRewardVideoAd set ServerVerificationOptions, " +
                        "userId : " + userId + ",customData : " + customData);
                adSlotBuilder.setUserID(userId);
                adSlotBuilder.setMediaExtra(customData);
            } else {
                Logger.debug(getLogTag(), "requestRewardVideoAd ServerVerificationOptions is null");
            }

            // The express size is always the whole screen in dp, whatever size the request gave.
            adSlotBuilder.setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(appContext),
                    ScreenUtils.getScreenHeightDp(appContext));

            final AdInfo adInfo = this.ad.createAdInfo();
            AdSlot adSlot = adSlotBuilder.build();
            adNative.loadRewardVideoAd(adSlot,
                    new GroMoreRewardVideoAdListener(this, activity, rewardedVideoAdListener, adInfo, adBatch));
        }

        /**
         * Copies the SDK ad's display fields into adInfo. When compliance info exists and
         * groMoreAppMiitInfo is non-null, it also fills the app disclosure fields there; a null
         * groMoreAppMiitInfo only skips those writes.
         */
        private void parseNativeAd(TTNativeAd csjNativeAd, AdInfo adInfo, GroMoreAppMiitInfo groMoreAppMiitInfo) {
            if (csjNativeAd instanceof TTFeedAd) {
                TTFeedAd ttFeedAd = (TTFeedAd) csjNativeAd;
                // Only feed ads carry a duration, and the int cast truncates it: 15.9 becomes 15.
                double videoDuration = ttFeedAd.getVideoDuration();
                Logger.debug(getLogTag(), "parseNativeAd videoDuration: " + videoDuration);
                adInfo.setVideoDuration((int) videoDuration);
            }

            String title = csjNativeAd.getTitle();
            adInfo.setTitle(title);

            String description = csjNativeAd.getDescription();
            adInfo.setAdDescription(description);

            Bitmap adLogo = csjNativeAd.getAdLogo();
            adInfo.setLogoBitmap(adLogo);

            String source = csjNativeAd.getSource();
            adInfo.setAdSource(source);

            TTImage csjImage = csjNativeAd.getIcon();
            if (null != csjImage) {
                adInfo.setAppIconUrl(csjImage.getImageUrl());
            }

            // Without compliance info, groMoreAppMiitInfo is left unchanged, permissions included.
            ComplianceInfo complianceInfo = csjNativeAd.getComplianceInfo();
            if(complianceInfo!=null){
                String developerName = complianceInfo.getDeveloperName();
                String privacyUrl = complianceInfo.getPrivacyUrl();
                String appName = complianceInfo.getAppName();
                String appVersion = complianceInfo.getAppVersion();
                String functionDescUrl = complianceInfo.getFunctionDescUrl();

                Logger.debug(getLogTag(), "parseNativeAd appName: " + appName +
                        ", appVersion: " + appVersion + ", developerName: " + developerName +
                        ", privacyUrl: " + privacyUrl +
                        ", functionDescUrl: " + functionDescUrl);

                // Each entry becomes an AppMiitInfo.Permission in the map's iteration order; a
                // null or empty map adds none.
                Map<String, String> permissionsMap = complianceInfo.getPermissionsMap();
                if (null != permissionsMap && !permissionsMap.isEmpty()) {
                    for (Map.Entry<String, String> entry : permissionsMap.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        Logger.debug(getLogTag(), "parseNativeAd permissionsMap Key: " + key +
                                ", Value: " + value);
                        if (null != groMoreAppMiitInfo) {
                            groMoreAppMiitInfo.addPermission(new AppMiitInfo.Permission(key, value));
                        }
                    }
                } else {
                    Logger.debug(getLogTag(), "parseNativeAd permissionsMap is null or empty");
                }

                if (null != groMoreAppMiitInfo) {
                    groMoreAppMiitInfo.setAppName(appName);
                    groMoreAppMiitInfo.setDescription(description);
                    groMoreAppMiitInfo.setAppVersion(appVersion);
                    // Same icon URL as set on adInfo above, or null when the ad has no icon.
                    groMoreAppMiitInfo.setAppIconUrl(null != csjImage ? csjImage.getImageUrl() : null);
                    groMoreAppMiitInfo.setCorporationName(developerName);
                    groMoreAppMiitInfo.setAppPrivacyUrl(privacyUrl);
                    groMoreAppMiitInfo.setFunctionDescUrl(functionDescUrl);
                }
            }


            // One image sets a single URL and its size. Two or more set a URL list, and setSize
            // runs for each non-null image, so the last one wins: 600x400 then 1280x720 leaves
            // 1280x720. Null entries are skipped, and no images leaves both untouched.
            List<TTImage> images = csjNativeAd.getImageList();
            if (null != images && !images.isEmpty()) {
                int imageUrlListSize = images.size();
                Logger.debug(getLogTag(), "parseNativeAd imageUrlListSize: " + imageUrlListSize);
                if (imageUrlListSize == 1) {
                    TTImage image = images.get(0);
                    if (null != image) {
                        adInfo.setImageUrl(image.getImageUrl());
                        adInfo.setSize(image.getWidth(), image.getHeight());
                    }
                } else {
                    List<String> imageUrls = new ArrayList<>();
                    for (TTImage image : images) {
                        if (null != image) {
                            imageUrls.add(image.getImageUrl());
                            adInfo.setSize(image.getWidth(), image.getHeight());
                        }
                    }
                    adInfo.setImageUrls(imageUrls);
                }
            }

            mapImageMode(csjNativeAd.getImageMode(), adInfo);

            String buttonText = csjNativeAd.getButtonText();
            Logger.debug(getLogTag(), "parseNativeAd buttonText: " + buttonText);
            adInfo.setActionDescription(buttonText);
        }

        /**
         * Maps the SDK image mode to an AdInfo material type: 5 and 15 give 4; 2, 3 and 16 give 3;
         * 4 gives 5; anything else gives 1. Mode 16 is absent from the list below but still maps
         * to 3.
         */
        private void mapImageMode(int imgMode, AdInfo adInfo) {
            //3 大图
            //2 小图
            //5 视频
            //4 组图
            //15 视频
            //其它：未知类型
            Logger.debug(getLogTag(), "parseNativeAd imageMode: " + imgMode +
                    ", 3 大图 2小图 4 组图 5 视频 其它：未知类型");
            switch (imgMode) {
                case 5:
                case 15:
                    adInfo.setMaterialType(4);
                    break;
                case 2:
                case 3:
                case 16:
                    adInfo.setMaterialType(3);
                    break;
                case 4:
                    adInfo.setMaterialType(5);
                    break;
                default:
                    adInfo.setMaterialType(1);
                    break;
            }
        }

        /**
         * Dismisses the keyguard if the extras show a finished download or an install; a missing
         * extra counts as false, and both branches make the same call. The extras must hold
         * Boolean values, because the casts unbox them and anything else throws
         * ClassCastException.
         */
        private void reportEvent(AdInfo adInfo) {
            Object isInstalledObj = adInfo.getExtra(
                    ON_INSTALLED_KEY);
            Object isDownloadFinishedObj = adInfo.getExtra(
                    ON_DOWNLOAD_FINISHED_KEY);
            boolean onDownloadFinished = false;
            if (null != isDownloadFinishedObj) {
                onDownloadFinished = (boolean) isDownloadFinishedObj;
            }

            boolean isInstalled = false;
            if (null != isInstalledObj) {
                isInstalled = (boolean) isInstalledObj;
            }
            Logger.debug(getLogTag(), "checkNeedUnlockKeyguard onDownloadFinished: " +
                    isDownloadFinishedObj + ", isInstalled: " + isInstalledObj);
            if (onDownloadFinished) {
                KeyguardHelper.dismissKeyguard(appContext, null);
            } else if (isInstalled) {
                KeyguardHelper.dismissKeyguard(appContext, null);
            }
        }

        /**
         * Creates one download listener per ad and records it under the ad's uuid. It is
         * attached to whichever of the four listed ad types ttNativeAd is. Any other object is
         * recorded in the map but never attached.
         */
        private void bindDownloadListener(AdInfo adInfo, Object ttNativeAd) {
            // Each callback reads downloadCallback from the wrapper when it fires, so a callback
            // set after binding still takes effect.
            TTAppDownloadListener mTTAppDownloadListener = new TTAppDownloadListener() {
                // Whether onStart has been sent for the current download. onDownloadFinished
                // resets it, so a later active event starts a new cycle.
                public boolean isStart = false;
                // Set by the first active event and cleared once onInstalled is delivered, so an
                // install is reported only after this listener saw the download running, and only
                // once per such run.
                public boolean isStartForInstall = false;

                @Override
                public void onIdle() {
                    Logger.debug(getLogTag(), "bindDownloadListener onIdle");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.debug(getLogTag(), "bindDownloadListener onDownloadActive, isStart: " +
                            isStart + ", totalBytes: " + totalBytes +
                            ", currBytes: " + currBytes + ", appName" + appName
                            + ", fileName: " + fileName);
                    // onStart goes out on the first active event of a cycle. isStart is set even
                    // when the callback is null then, so a callback set later misses that start.
                    if (!isStart) {
                        if (null != downloadCallback) {
                            downloadCallback.onStart(adInfo);
                        } else {
                            Logger.error(getLogTag(), "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                        isStart = true;
                    }
                    if (!isStartForInstall) {
                        isStartForInstall = true;
                    }
                    // Whole-number long division: 30,000,000 of 120,000,000 bytes gives 25, which
                    // passes through a String and back to int. A zero or negative total sends 0.
                    if (totalBytes > 0) {
                        String progress = "" + currBytes * 100 / totalBytes;
                        Logger.debug(getLogTag(), "bindDownloadListener onDownloadActive, progress: " +
                                progress + ", appName" + appName + ", fileName: " + fileName);
                        if (null != downloadCallback) {
                            downloadCallback.onProgress(adInfo, Integer.parseInt(progress));
                        } else {
                            Logger.error(getLogTag(), "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                    } else {
                        if (null != downloadCallback) {
                            downloadCallback.onProgress(adInfo, 0);
                        }
                        Logger.error(getLogTag(), "bindDownloadListener onDownloadActive, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.debug(getLogTag(), "bindDownloadListener onDownloadPaused, totalBytes: " +
                            totalBytes + ", currBytes: " + currBytes + ", appName" + appName
                            + ", fileName: " + fileName);
                    // A pause only logs; no callback hears of it.
                    if (totalBytes > 0) {
                        String progress = "" + currBytes * 100 / totalBytes;
                        Logger.debug(getLogTag(), "bindDownloadListener onDownloadPaused, progress: " +
                                progress + ", appName" + appName + ", fileName: " + fileName);
                    } else {
                        Logger.error(getLogTag(), "bindDownloadListener onDownloadPaused, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.debug(getLogTag(), "bindDownloadListener onDownloadFailed, totalBytes: " +
                            totalBytes + ", currBytes: " + currBytes + ", appName" + appName
                            + ", fileName: " + fileName);
                    if (null != downloadCallback) {
                        // The failure is reported by uuid with no cause. The listener is then
                        // dropped from downloadListeners.
                        downloadCallback.onFailed(adInfo.getUuid(), null);
                    } else {
                        Logger.error(getLogTag(), "bindDownloadListener onDownloadFailed, ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(adInfo.getUuid());
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    // The extra is set even when no active event was seen, so reportEvent can
                    // still dismiss the keyguard for that ad.
                    adInfo.putExtra(ON_DOWNLOAD_FINISHED_KEY, true);
                    // A finish with no active event before it, or a second finish in a row,
                    // returns here without onFinished or a keyguard dismiss.
                    if (!isStart) {
                        Logger.debug(getLogTag(), "bindDownloadListener onDownloadFinished, isStart: " +
                                isStart + ", totalBytes" + totalBytes + ", appName" + appName
                                + ", fileName: " + fileName);
                        return;
                    }

                    Logger.debug(getLogTag(), "bindDownloadListener onDownloadFinished, totalBytes: " +
                            totalBytes + ", appName" + appName + ", fileName: " + fileName);
                    // Cleared so the next onDownloadActive reports a fresh start.
                    isStart = false;
                    if (null != downloadCallback) {
                        downloadCallback.onFinished(adInfo.getUuid(), fileName);
                    } else {
                        Logger.error(getLogTag(), "bindDownloadListener onDownloadFinished, ttDownload the mCallback is null");
                    }
                    // Runs whether or not a callback is set.
                    KeyguardHelper.dismissKeyguard(appContext, null);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Logger.debug(getLogTag(), "bindDownloadListener onInstalled, appName" + appName +
                            ", fileName: " + fileName);
                    // Set before the checks, so the install is recorded on the AdInfo even when no
                    // callback is told.
                    adInfo.putExtra(ON_INSTALLED_KEY, true);
                    if (null != downloadCallback) {
                        // Only the first install after an active download is reported; a repeat
                        // install event, or one with no active event before it, only logs.
                        if (isStartForInstall) {
                            downloadCallback.onInstalled(adInfo);
                            isStartForInstall = false;
                        } else {
                            Logger.debug(getLogTag(), "bindDownloadListener onInstalled, isStartForInstall" + isStartForInstall + ", appName: " + appName +
                                    ", fileName: " + fileName);
                        }
                    } else {
                        Logger.error(getLogTag(), "bindDownloadListener onInstalled, ttDownload the mCallback is null");
                    }
                    // The map entry is dropped on every install event, reported or not.
                    downloadListeners.remove(adInfo.getUuid());
                }
            };
            downloadListeners.put(adInfo.getUuid(), mTTAppDownloadListener);
            //  bind the listener of ad and download  目前支持  TTNativeAd  TTNativeExpressAd  TTRewardVideoAd CSJSplashAd
            if (ttNativeAd instanceof TTNativeAd) {
                ((TTNativeAd) ttNativeAd).setDownloadListener(mTTAppDownloadListener);
            } else if (ttNativeAd instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd) ttNativeAd).setDownloadListener(mTTAppDownloadListener);
            } else if (ttNativeAd instanceof TTRewardVideoAd) {
                ((TTRewardVideoAd) ttNativeAd).setDownloadListener(mTTAppDownloadListener);
            } else if (ttNativeAd instanceof CSJSplashAd) {
                ((CSJSplashAd) ttNativeAd).setDownloadListener(mTTAppDownloadListener);
            }
        }

        // Accessors used by the listener classes of this requester
        public static void callMapImageMode(GroMoreAdRequester requester, int imgMode, AdInfo adInfo) {
            requester.mapImageMode(imgMode, adInfo);
        }

        public static void callBindAdViewToContainer(GroMoreAdRequester requester, Activity activity,
                                                     TTNativeAd ttNativeAd, AdInfo adInfo,
                                                     NativeViewBinder viewBinder,
                                                     SimpleNativeAdCallBack nativeAdCallBack,
                                                     NativeAdListener nativeAdListener,
                                                     NativeAdViewHolder adViewHolder,
                                                     ViewGroup viewGroup) {
            requester.bindAdViewToContainer(activity, ttNativeAd, adInfo, viewBinder, nativeAdCallBack,
                    nativeAdListener, adViewHolder, viewGroup);
        }

        public static void callRequestSplashSafely(GroMoreAdRequester requester, Activity activity,
                                                   String adScene, SplashPolicy policy,
                                                   AdRequestHelper.AdBatch adBatch) {
            // Goes through the Throwable-catching wrapper, so a splash load started from outside
            // doRequest gets the same failure reporting.
            requester.requestSplashSafely(activity, adScene, policy, adBatch);
        }

        public static void callInflateNativeAdView(GroMoreAdRequester requester, Context ctx,
                                                   GdtFrameLayout layout, TTNativeAd nativeAd,
                                                   NativePolicy policy, AdInfo adInfo,
                                                   NativeViewBinder viewBinder,
                                                   SimpleNativeAdCallBack nativeAdCallBack,
                                                   NativeAdRenderListener nativeAdRenderListener) {
            requester.inflateNativeAdView(ctx, layout, nativeAd, policy, adInfo, viewBinder,
                    nativeAdCallBack, nativeAdRenderListener);
        }

        public static void callShowNegativeFeedback(GroMoreAdRequester requester, View view,
                                                    AdInfo adInfo, TTNativeAd ttNativeAd) {
            requester.showNegativeFeedback(view, adInfo, ttNativeAd);
        }

        public static void callParseNativeAd(GroMoreAdRequester requester, TTNativeAd csjNativeAd,
                                             AdInfo adInfo, GroMoreAppMiitInfo groMoreAppMiitInfo) {
            requester.parseNativeAd(csjNativeAd, adInfo, groMoreAppMiitInfo);
        }

        public static void callReportEvent(GroMoreAdRequester requester, AdInfo adInfo) {
            requester.reportEvent(adInfo);
        }

        public static void callBindDownloadListener(GroMoreAdRequester requester, AdInfo adInfo,
                                                    Object ttNativeAd) {
            requester.bindDownloadListener(adInfo, ttNativeAd);
        }

        /**
         * Polls sdkInitialized every 50 ms for at most 60 rounds, about 3 s, and returns either
         * way; callers go on even if init failed or is still running. An interrupt is caught and
         * the loop continues, so it does not shorten the wait, and the thread's interrupt status
         * is left cleared.
         */
        private void waitForSdkInit() {
            if (!sdkInitialized) { // 如果直接初始化+ad拉取，可能出现ad回调时还没有成功初始化
                Logger.debug(getLogTag(), "WAIT ttsdk init...");
                int waitCount = 0;
                // The flag is checked before each sleep: if init completes between 150 and 200 ms,
                // the fifth check sees it and the loop exits with waitCount 4.
                do {
                    if (sdkInitialized) { // 成功
                        break;
                    }

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (++waitCount != 60);// 等3S, 3S后还没成功就直接往下走吧
                // waitCount reaches 60 only when the loop ran out, so this marks the timeout case.
                if (60 == waitCount) {
                    Logger.error(getLogTag(), "has wait 3s, error maybe happen when init");
                }
            }
        }

    }
}
