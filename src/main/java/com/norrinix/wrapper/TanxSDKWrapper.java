/*
 * Adapts the Tanx ad SDK to the RequestSDKWrapper request framework. initWithParams reads the app
 * credentials, clears the initialized flag and posts SDK initialization to the main thread, where
 * the SDK's success callback sets the flag again. createRequester gives each request its own
 * TanxAdRequester. Its doRequest waits up to about 3 s for that flag, picks a format from the
 * request's adv type and checks or unwraps the policy. It then hands a fresh Tanx loader a slot
 * and a listener that holds the requester. In test mode, the credentials and every placement id
 * are replaced by test values.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alimm.tanx.core.SdkConstant;
import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.ui.TanxSdk;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadListener;
import com.norrinix.AdLoadListener2;
import com.norrinix.AdLoadResult;
import com.norrinix.AdRequest2;
import com.norrinix.AdRequestHelper;
import com.norrinix.AdStats;
import com.norrinix.AppUtils;
import com.norrinix.DownloadCallback;
import com.norrinix.ErrorUtils;
import com.norrinix.EventDispatcher;
import com.norrinix.ExpressRenderReport;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;

import java.util.Map;

public class TanxSDKWrapper extends RequestSDKWrapper {
    /**
     * Holds a built-in default until initWithParams overwrites it with
     * SdkConstant.getSdkVersion(). getSdkVersion and logTag both follow it, so values read before
     * init differ from values read after.
     */
    public static String sdkVersion = "2.8.1";
    public static String logTag = "TanxSDKWrapper_" + sdkVersion;

    /**
     * 是否处于测试模式
     */
    public static boolean TEST_MODE = false;

    /**
     * This flag is read again from a debug property on every initWithParams call, so unlike
     * TEST_MODE it can be switched back off. buildConfig passes it to the SDK as netDebug.
     */
    public static boolean TEST_SERVER = false;

    /**
     * Only the init success callback sets this to true, on whatever thread the SDK calls back on.
     * waitForInit reads it on request threads, and volatile makes that write visible to the
     * polling loop without a lock. initWithParams resets it to false.
     */
    public volatile boolean initialized = false;

    public DownloadCallback downloadCallback;

    public TanxSDKWrapper(Context context) {
        super(context);
    }

    /**
     * The task classes log through this getter, so their lines pick up the library version once
     * initWithParams has rebuilt logTag.
     */
    public static String getTag() {
        return logTag;
    }

    @Override
    public void onLimitPersonalAdsChanged() {
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public String getSdkName() {
        return "tanx_sdk";
    }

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

    @Override
    public void initWithParams(Map<String, Object> params) {
        // The OR-assignment keeps test mode on once it has been set by the field default or by an
        // earlier call. A later call where Device.isTestMode returns false does not clear it.
        TEST_MODE |= Device.isTestMode(getSdkName());
        TEST_SERVER = Device.getBooleanProperty("debug.reaper.tanx.testserver", false);
        Logger.d(logTag, "init. TEST_MODE: " + TEST_MODE
                + ", TEST_SERVER: " + TEST_SERVER);

        // The + "" turns whatever SdkConstant.getSdkVersion returns into a String. The tag is then
        // rebuilt so that later logs carry that version.
        sdkVersion = SdkConstant.getSdkVersion() + "";
        logTag = "TanxSDKWrapper_" + sdkVersion;

        // Both values are cast to String. A missing key gives null, and a non-String value throws
        // ClassCastException before any init is posted.
        String appId = (String) params.get("app_id");
        String appKey = (String) params.get("app_key");
        String appName = AppUtils.getAppName(appContext);

        // Test mode ignores the passed credentials and the real app name, and uses fixed test
        // values for all three.
        if (TEST_MODE) {
            appId = "YOUR_TANX_APP_ID";
            appKey = "YOUR_TANX_APP_KEY";
            appName = "APP测试媒体";
        }

        // The flag is cleared before posting, so a requester that starts while this init is
        // pending waits in waitForInit. It does not act on the success of an earlier init.
        initialized = false;

        // appId, appKey and appName are reassigned above, so they are copied into finals before
        // the anonymous task captures them.
        final String name = appName;
        final String id = appId;
        final String key = appKey;
        // Init runs later on the main thread, so this method returns before the SDK has started
        // initializing.
        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
            @Override
            public void run() {
                Logger.d(logTag, "TanxAd has init appName: " + name + ", appId: " + id);
                startInit(id, key, name);
            }
        });
    }

    @Override
    public void loadAd(AdInfo ad, AdLoadListener2 adLoadListener2) throws Exception {

    }

    @Override
    public void loadAdAsync(AdInfo ad, AdLoadListener2 adLoadListener2) throws Exception {

    }

    @Override
    public AdLoadResult createAdLoader2(int type, AdInfo adInfo) throws Exception {
        return null;
    }

    @Override
    public synchronized AsyncAdRequester createRequester(final AdRequest2 ad, AdLoadListener listener) {
        return new TanxAdRequester(ad, listener);
    }

    /**
     * Routing rules: the adv type picks the ad format. Policy type 6 is a SupperPolicy whose
     * sub-policy for that format is pulled out and stored back with ad.setPolicy before loading.
     * Any other policy type must equal the format's own type (2, 5, 7, 8 or 3) or the request fails
     * as unsupported.
     */
    public class TanxAdRequester extends AsyncAdRequester {

        public TanxAdRequester(AdRequest2 ad, AdLoadListener listener) {
            super(ad, listener);
        }

        /**
         * Blocks the calling thread in waitForInit for up to about 3 s, and still goes on to
         * request after a timeout. Example: adv type "video_adv" with policy type 6 takes
         * getRequestPolicy(5). A RewardeVideoPolicy is stored back on the request and loaded;
         * anything else ends in failSingleType with "POLICY_REWARD_VIDEO".
         */
        @Override
        public void doRequest(final Activity activity) {
            waitForInit();

            final AdRequestPolicy policy = ad.getPolicy();
            final AdRequestHelper.AdBatch batch = ad.getBatch();
            final String advType = ad.getAdsAdvType();
            Logger.d(logTag, "The AdRequestPolicy type is " + policy.getTypeName()
                    + ", adsAdvType = " + advType);
            // Logging only; the switches below read the type again for routing.
            if (policy.getType() == 6) {
                Logger.d(logTag, "SupperPolicy: " + policy.toString());
            }
            switch (advType) {
                case "openapp_adv": {// 开屏
                    // 检查配置集合
                    switch (policy.getType()) {
                        case 6: {
                            SupperPolicy supperPolicy = (SupperPolicy) policy;
                            AdRequestPolicy adPolicy =
                                    supperPolicy.getRequestPolicy(2);
                            if (adPolicy instanceof SplashPolicy) {
                                // Storing the sub-policy means later reads of ad.getPolicy see the
                                // splash policy, not the SupperPolicy.
                                ad.setPolicy(adPolicy);
                                final SplashPolicy splashPolicy = (SplashPolicy) adPolicy;
                                // Splash is the only format posted to the main thread. The other
                                // four formats start their loads on the thread that called
                                // doRequest.
                                MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        requestSplashSafely(activity, ad.getAdScene(), splashPolicy,
                                                batch);
                                    }
                                });
                            } else {
                                failSingleType(activity, "POLICY_SPLASH");
                            }
                            break;
                        }
                        case 2: {
                            MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                                @Override
                                public void run() {
                                    requestSplashSafely(activity, ad.getAdScene(),
                                            (SplashPolicy) policy, batch);
                                }
                            });
                            break;
                        }
                        default: {
                            failUnsupportedPolicy(activity, policy);
                            break;
                        }
                    }
                    break;
                }
                case "video_adv": {// 激励
                    // 检查配置集合
                    switch (policy.getType()) {
                        case 6: {
                            SupperPolicy supperPolicy = (SupperPolicy) policy;
                            AdRequestPolicy adPolicy =
                                    supperPolicy.getRequestPolicy(5);
                            if (adPolicy instanceof RewardeVideoPolicy) {
                                ad.setPolicy(adPolicy);
                                RewardeVideoPolicy videoPolicy = (RewardeVideoPolicy) adPolicy;
                                requestRewardVideoAd(activity, ad.getAdScene(), videoPolicy, batch);
                            } else {
                                failSingleType(activity, "POLICY_REWARD_VIDEO");
                            }
                            break;
                        }
                        case 5: {
                            RewardeVideoPolicy videoPolicy = (RewardeVideoPolicy) policy;
                            requestRewardVideoAd(activity, ad.getAdScene(), videoPolicy, batch);
                            break;
                        }
                        default: {
                            failUnsupportedPolicy(activity, policy);
                            break;
                        }
                    }
                    break;
                }
                case "native_express": {// 信息流
                    switch (policy.getType()) {
                        case 6: {
                            SupperPolicy supperPolicy = (SupperPolicy) policy;
                            AdRequestPolicy adPolicy =
                                    supperPolicy.getRequestPolicy(7);
                            if (adPolicy instanceof NativeExpressPolicy) {
                                ad.setPolicy(adPolicy);
                                NativeExpressPolicy nativePolicy = (NativeExpressPolicy) adPolicy;
                                requestFeedAd(activity, ad.getAdScene(), nativePolicy, batch);
                            } else {
                                failSingleType(activity, "POLICY_NATIVE_EXPRESS");
                            }
                            break;
                        }
                        case 7: {
                            NativeExpressPolicy nativePolicy = (NativeExpressPolicy) policy;
                            requestFeedAd(activity, ad.getAdScene(), nativePolicy, batch);
                            break;
                        }
                        default: {
                            failUnsupportedPolicy(activity, policy);
                            break;
                        }
                    }
                    break;
                }
                case "interaction_expres": {// 插屏
                    switch (policy.getType()) {
                        case 6: {
                            SupperPolicy supperPolicy = (SupperPolicy) policy;
                            AdRequestPolicy adPolicy =
                                    supperPolicy.getRequestPolicy(8);
                            if (adPolicy instanceof InteractionExpressPolicy) {
                                ad.setPolicy(adPolicy);
                                InteractionExpressPolicy interactionPolicy =
                                        (InteractionExpressPolicy) adPolicy;
                                requestInteractionAd(activity, ad.getAdScene(), interactionPolicy,
                                        batch);
                            } else {
                                failSingleType(activity, "POLICY_INTERACTION_EXPRESS");
                            }
                            break;
                        }
                        case 8: {
                            InteractionExpressPolicy interactionPolicy =
                                    (InteractionExpressPolicy) policy;
                            requestInteractionAd(activity, ad.getAdScene(), interactionPolicy,
                                    batch);
                            break;
                        }
                        default: {
                            failUnsupportedPolicy(activity, policy);
                            break;
                        }
                    }
                    break;
                }
                case "original_adv": {
                    // 检查配置集合
                    switch (policy.getType()) {
                        case 6: {
                            SupperPolicy supperPolicy = (SupperPolicy) policy;
                            AdRequestPolicy adPolicy =
                            supperPolicy.getRequestPolicy(3);
                            if (adPolicy instanceof NativePolicy) {
                                ad.setPolicy(adPolicy);
                                NativePolicy nativePolicy = (NativePolicy) adPolicy;
                                requestNativeAd(activity, ad.getAdScene(), nativePolicy, batch,
                                        advType);
                            } else {
                                failSingleType(activity, "POLICY_NATIVE");
                            }
                            break;
                        }
                        case 3: {
                            NativePolicy nativePolicy = (NativePolicy) policy;
                            requestNativeAd(activity, ad.getAdScene(), nativePolicy, batch,
                                    advType);
                            break;
                        }
                        default: {
                            failUnsupportedPolicy(activity, policy);
                            break;
                        }
                    }
                    break;
                }
                default: {
                    // Any adv type other than the five cases above fails here without inspecting
                    // the policy.
                    failSourceNotSupport(activity);
                    break;
                }
            }
        }

        /**
         * 等待 SDK 初始化完成，最多约 3 秒
         */
        private void waitForInit() {
            // Fast path when init has already succeeded; it skips the wait log.
            if (initialized) {
                return;
            }
            Logger.d(logTag, "WAIT tanx_sdk init...");
            // 60 polls of 50 ms each give the bound of about 3000 ms. Each poll re-reads the
            // volatile flag.
            for (int i = 0; i < 60; i++) {
                if (initialized) {
                    return;
                }
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop carries on, so the wait still runs
                    // through its full count.
                    e.printStackTrace();
                }
            }
            // Reached only when the flag stayed false through all 60 polls; the caller goes on to
            // request anyway.
            Logger.e(logTag, "has wait 3s, error maybe happen when init");
        }

        /**
         * 请求插屏广告
         */
        private void requestInteractionAd(final Activity activity, String codeId,
                                          final InteractionExpressPolicy policy,
                                          AdRequestHelper.AdBatch batch) {
            // In test mode, the scene id is replaced by whatever Device.getProperty returns for
            // this debug key, falling back to the given default. Each request method follows the
            // same pattern with its own key.
            if (TEST_MODE) {
                codeId = Device.getProperty("debug.reaper.tanx.id_inter",
                        "YOUR_TANX_INTERACTION_PID");
            }
            Logger.d(logTag, "requestInteractionExpressAd codeId : " + codeId);

            // Only the policy's listener is passed on. The slot carries just the placement id, and
            // the load is bounded by the inherited timeout.
            InteractionExpressAdListener mAdListener = policy.getListener();
            TanxAdSlot tanxAdSlot = new TanxAdSlot.Builder()
                    .pid(codeId)
                    .build();

            // Each request builds its own loader from the application context. The load listener
            // is given this requester, the activity and the batch.
            final ITanxAdLoader loader = TanxSdk.getSDKManager().createAdLoader(appContext);
            loader.loadTableScreenAd(tanxAdSlot,
                    new InteractionAdLoadListener(this, activity, mAdListener, batch),
                    timeout);
        }

        /**
         * 请求信息流广告
         */
        private void requestFeedAd(final Activity activity, String codeId,
                                   final NativeExpressPolicy policy,
                                   AdRequestHelper.AdBatch batch) {
            if (TEST_MODE) {
                codeId = Device.getProperty("debug.reaper.tanx.id_feed",
                        "YOUR_TANX_FEED_PID");
            }
            Logger.d(logTag, "requestFeedAd. posId:" + codeId);

            // The same loader instance is also handed to ExpressFeedLoadListener, together with
            // the policy.
            final ITanxAdLoader loader = TanxSdk.getSDKManager().createAdLoader(appContext);
            // adCount comes from ad.getAdCount(). Unlike splash and interaction, no timeout
            // argument is passed.
            loader.loadFeedAd(
                    new TanxAdSlot.Builder().adCount(ad.getAdCount()).pid(codeId).build(),
                    new ExpressFeedLoadListener(this, activity, policy, loader, batch));
        }

        /**
         * 请求原生广告
         */
        private void requestNativeAd(final Activity activity, String posId,
                                     final NativePolicy policy,
                                     AdRequestHelper.AdBatch batch, String advType) {
            if (TEST_MODE) {
                posId = Device.getProperty("debug.reaper.tanx.id_native",
                        "YOUR_TANX_NATIVE_PID");
            }
            // The mute flag comes from the request and reaches the SDK only through the
            // VideoParam. Cache-under-wifi, play-under-wifi and not-auto-play are all set to
            // false.
            boolean mute = ad.isMute();
            Logger.d(logTag, "requestNativeAd. posId:" + posId + ", mute: " + mute);

            // The loader is built from the application context and, like the feed load, gets no
            // timeout. It is also passed to NativeRequestListener.
            final ITanxAdLoader loader = TanxSdk.getSDKManager().createAdLoader(appContext);
            loader.request(
                    new TanxAdSlot.Builder()
                            .adCount(ad.getAdCount())
                            .pid(posId)
                            .setCacheUnderWifi(false)
                            .setPlayUnderWifi(false)
                            .setNotAutoPlay(false)
                            .setVideoParam(new VideoParam(mute))
                            .build(),
                    new NativeRequestListener(this, activity, policy, loader, batch));
        }

        /**
         * 原生广告数据解析
         */
        void parseNativeAd(ITanxFeedAd baseAd, AdInfo adInfo) {

            // Title, description, advertiser name and logo URL are copied from the bid info into
            // adInfo exactly as returned.
            String adTitle = baseAd.getBidInfo().getCreativeItem().getTitle();
            adInfo.setTitle(adTitle);
            String adDescription = baseAd.getBidInfo().getCreativeItem().getDescription();
            adInfo.setAdDescription(adDescription);
            Logger.d(logTag, "parseNativeAd title: " + adTitle + ", desc: " + adDescription);

            adInfo.setAdSource(baseAd.getBidInfo().getCreativeItem().getAdvName());
            adInfo.setAdSourceLogoUrl(baseAd.getBidInfo().getAdvLogo());

            // The interact type is only logged. The material type set next is a fixed 1, which the
            // ad type branch below may replace.
            int materialType = baseAd.getBidInfo().getInteractType2Int();
            Logger.d(logTag, "parseNativeAd materialType: " + materialType);
            adInfo.setMaterialType(1);
            String mainUrl = baseAd.getBidInfo().getCreativeItem().getImageUrl();
            Logger.d(logTag, "parseNativeAd mainImageUrl: " + mainUrl);
            // A null or empty URL leaves adInfo's existing image URL unchanged.
            if (!TextUtils.isEmpty(mainUrl)) {
                adInfo.setImageUrl(mainUrl);
            }

            // Defaults come from the request, and each dimension falls back on its own when its
            // string is null or not an integer. For example, width "640" with an unparsable height
            // gives 640 × ad.getViewHeight().
            int imageWidth = ad.getViewWidth();
            int imageHeight = ad.getViewHeight();
            try {
                // Integer.valueOf throws NumberFormatException on null or non-numeric text, which
                // is what sends a dimension back to its request default.
                imageWidth = Integer.valueOf(baseAd.getBidInfo().getCreativeItem().getImageWidth());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                imageHeight = Integer.valueOf(baseAd.getBidInfo().getCreativeItem().getImageHeight());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            adInfo.setSize(imageWidth, imageHeight);
            Logger.d(logTag, "parseNativeAd  imageWidth: " + imageWidth
                    + ", imageHeight: " + imageHeight);

            // Ad types 0 and 5 both become material type 3, and type 4 becomes 4. Any other type
            // keeps the 1 set above.
            final int type = baseAd.getAdType();
            if (type == 0) {
                Logger.d(logTag, "parseNativeAd adType: ITEM_VIEW_TYPE_NORMAL");
                adInfo.setMaterialType(3);
            } else if (type == 5) {
                Logger.d(logTag, "parseNativeAd adType: ITEM_VIEW_TYPE_VERTICAL_PIC_AD");
                adInfo.setMaterialType(3);
            } else if (type == 4) {
                adInfo.setMaterialType(4);
                Logger.d(logTag, "parseNativeAd adType: ITEM_VIEW_TYPE_VIDEO");
            }
        }

        /**
         * 设置信息流广告的展示、点击与不感兴趣监听
         */
        void bindExpressListener(final AdInfo adInfo, ITanxFeedExpressAd baseAd,
                                 NativeExpressPolicy policy, NativeExpressAdCallBack callBack) {
            final NativeExpressAdListener listener = policy.getListener();
            final NativeExpressAdCallBack callback = callBack;
            // Every callback posts a task instead of calling the listener directly. As a result,
            // the policy's listener runs through MainThreadHelper with the callback and adInfo
            // captured here.
            baseAd.setOnFeedAdListener(new ITanxFeedExpressAd.OnFeedAdListener() {
                @Override
                public void onAdShow() {
                    MainThreadHelper.post(new AdShowTask(listener, callback, adInfo));
                }

                @Override
                public void onAdClick() {
                    MainThreadHelper.post(new AdClickTask(listener, callback, adInfo));
                }

                @Override
                public void onDislikeClick() {
                    MainThreadHelper.post(new DislikeTask(listener, callback, adInfo));
                }
            });
        }

        /**
         * Posts onRenderSuccess when a listener exists and otherwise only logs. In both cases it
         * builds an ExpressRenderReport from the callback's start render time, tracks it and
         * dispatches it right away on the calling thread. callBack must therefore be non-null.
         */
        void notifyRenderSuccess(final NativeExpressAdCallBack callBack,
                                 final NativeExpressAdListener listener,
                                 final AdInfo adInfo) {
            Logger.d(logTag, "requestExpressFeedAd onRenderSuccess");
            if (listener != null) {
                MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onRenderSuccess(callBack);
                                Logger.d(logTag, "reaper_callback onRenderSuccess. uuid: "
                                        + adInfo.getUuid());
                            }
                        });
            } else {
                Logger.d(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: "
                        + adInfo.getUuid());
            }
            ExpressRenderReport event = new ExpressRenderReport(callBack.getStartRenderTime(),
                    adInfo);
            event.track();
            EventDispatcher.getInstance().dispatch(appContext, event);
        }

        private void requestRewardVideoAd(final Activity activity, String codeId,
                                          final RewardeVideoPolicy policy,
                                          AdRequestHelper.AdBatch batch) {
            if (TEST_MODE) {
                codeId = Device.getProperty("debug.reaper.tanx.id_video",
                        "YOUR_TANX_REWARD_VIDEO_PID");
            }
            Logger.d(logTag, "requestRewardVideoAd codeId : " + codeId);

            RewardedVideoAdListener mAdListener = policy.getListener();
            // The AdInfo is obtained and given material type 4 before loading, and the same
            // instance is handed to the load listener.
            final AdInfo adInfo = ad.createAdInfo();
            adInfo.setMaterialType(4);
            final RewardedVideoAdListener listener = mAdListener;
            TanxAdSlot tanxAdSlot = new TanxAdSlot.Builder()
                    .pid(codeId)
                    .build();

            // The loader is built from the application context. No timeout is passed to
            // loadRewardVideoAd, unlike splash and interaction.
            final ITanxAdLoader loader = TanxSdk.getSDKManager().createAdLoader(appContext);
            loader.loadRewardVideoAd(tanxAdSlot,
                    new RewardVideoLoadListener(this, activity, adInfo, listener, batch));
        }

        /**
         * Catches anything thrown while building or starting the splash load. It reports it as
         * "REQUEST_IO_EXCEPTION" with code "0" and the text from ErrorUtils.getStackTraceString.
         */
        private void requestSplashSafely(final Activity activity, String posId,
                                         SplashPolicy policy, AdRequestHelper.AdBatch batch) {
            try {
                // The posted splash tasks call this wrapper, so an exception from building the
                // slot or starting the load becomes a request failure instead of escaping the
                // main-thread task.
                requestSplashAd(activity, posId, policy, batch);
            } catch (Throwable e) {
                e.printStackTrace();
                onAdRequestFailedCallback(activity, "REQUEST_IO_EXCEPTION", "0",
                        ErrorUtils.getStackTraceString(e));
            }
        }

        /**
         * 请求开屏广告
         */
        private void requestSplashAd(final Activity activity, String codeId,
                                     final SplashPolicy policy, AdRequestHelper.AdBatch batch) {

            if (TEST_MODE) {
                codeId = Device.getProperty("debug.reaper.tanx.id_splash",
                        "YOUR_TANX_SPLASH_PID");
            }
            Logger.d(logTag, "requestSplashAd codeId : " + codeId + ", mTimeout: " + timeout);

            // This check runs after the test-mode swap and the log. A null activity is reported
            // through failActivityReleased, and no loader is created.
            if (activity == null) {
                Logger.e(logTag, "Activity has released, do not request ad");
                failActivityReleased(activity);
                return;
            }

            SplashAdListener mAdListener = policy.getListener();

            // The policy's view size is mapped through SplashAdSize.getOptimalSplashAdSize. The
            // result goes only to the load listener; the slot carries just the ad count and id.
            int widthPx = policy.getViewWidth();
            int heightPx = policy.getViewHeight();
            SplashAdSize size = SplashAdSize.getOptimalSplashAdSize(appContext, widthPx, heightPx);
            TanxAdSlot mAdSlot = new TanxAdSlot.Builder().adCount(ad.getAdCount()).pid(codeId)
                    .build();

            // Unlike the other formats, the splash loader is built from the activity, not from
            // appContext.
            final ITanxAdLoader loader = TanxSdk.getSDKManager().createAdLoader(activity);
            loader.loadSplashAd(mAdSlot,
                    new SplashAdLoadListener(this, size, activity,
                            mAdListener, policy, batch), timeout);
        }

    }

    /**
     * The first argument is the app_id value from initWithParams, passed on here under the name
     * posId.
     */
    private void startInit(String posId, String key, String appName) {
        initTanxSdk(posId, key, appName);
    }

    /**
     * synchronized makes overlapping init calls on this wrapper run one at a time. Any exception
     * from building the config, casting the context or calling TanxSdk.init is caught and printed,
     * and initialized stays false.
     */
    private synchronized void initTanxSdk(String posId, String key, String appName) {
        try {
            TanxConfig config = buildConfig(posId, key, appName);
            // getApplicationContext must return an Application; otherwise the cast throws and the
            // catch below handles it.
            Application application = (Application) appContext.getApplicationContext();
            TanxSdk.init(application, config, new TanxInitListener() {
                @Override
                public void succ() {
                    // Setting the flag here releases any requester that is polling in waitForInit.
                    initialized = true;
                    Logger.e(logTag, "TanxAd has init success");
                    // The success stat is reported only after the flag is set.
                    reportAdStat();
                }

                @Override
                public void error(int errorCode, String errorMessage) {
                    // On failure the flag stays false, so waiting requesters run out their full 3
                    // s.
                    Logger.e(logTag, "TanxAd has init failed. code: " + errorCode + ", msg: " + errorMessage);
                    AdStats stat = new AdStats();
                    stat.sdkName = getSdkName();
                    stat.sdkVersion = getSdkVersion();
                    // costTime is the time elapsed since createdTime. For example, createdTime
                    // 1000 and an error at 1450 give 450 ms.
                    stat.costTime = (System.currentTimeMillis() - createdTime);
                    stat.setErrorMsg("msg: " + errorMessage);
                    // The failure stat goes out through EventDispatcher.report with the SDK name,
                    // version, cost and message. No retry is attempted.
                    EventDispatcher.getInstance().report(appContext, stat);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 构建 Tanx SDK 的初始化配置
     */
    private TanxConfig buildConfig(String appId, String key, String appName) {
        // The OAID switch is always off, and the IMEI switch follows
        // ReaperCustomController.isCanUsePhoneState(). Debug follows Logger.DEBUG and netDebug
        // follows TEST_SERVER.
        return new TanxConfig.Builder()
                .appName(appName)
                .appId(appId)
                .appKey(key)
                .oaid(ReaperCustomController.getDevOaid())
                .imei(ReaperCustomController.getDevImei())
                .oaidSwitch(false)
                .imeiSwitch(ReaperCustomController.isCanUsePhoneState())
                .debug(Logger.DEBUG)
                .netDebug(TEST_SERVER)
                .build();
    }

}
