/*
 * Adapts the KsAdSDK ad library to the host's RequestSDKWrapper contract. initWithParams reads the
 * app id, loads the logo bitmap and initializes the SDK, and createRequester hands out one
 * KsAsyncAdRequester per AdRequest2. Each requester's doRequest parses the local position id into
 * its posId field, re-runs SDK init for the current app id, and then picks a request method from
 * the ad's advertising type string and its policy, unwrapping a type 6 SupperPolicy into the
 * concrete policy first. The request methods build a KsScene and pass results to listener classes
 * or, for rewarded video, to an inline listener that fills the batch and dispatches tracking
 * events. Download progress for native ads goes through per-ad KsAppDownloadListener objects kept
 * in downloadListeners and is forwarded to the host DownloadCallback.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.norrinix.AdInfo;
import com.norrinix.GroMoreAppMiitInfo;
import com.norrinix.ScreenUtils;
import com.norrinix.AdRequest2;
import com.norrinix.NotificationUtils;
import com.norrinix.AdRequestHelper;
import com.norrinix.AdLoadListener;
import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.LossEvent;
import com.norrinix.DownloadCallback;
import com.norrinix.AdLoadResult;
import com.norrinix.RenderEvent;
import com.norrinix.ClickEvent;
import com.norrinix.ShowEvent;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.AdLoadListener2;
import com.norrinix.EventDispatcher;
import com.norrinix.InstallUtils;
import com.norrinix.MainThreadHelper;
import com.norrinix.ExposureUtils;
import com.norrinix.AppUtils;
import com.norrinix.Logger;
import com.norrinix.ExpressRenderReport;
import com.norrinix.DownloadNotifier;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One wrapper instance holds the state shared by every requester it creates: app id and name, the
 * logo bitmap, the download listeners and the host callback. The inner requester class is
 * non-static, so it reads these fields directly instead of copying them.
 */
public class KSSDKWrapper extends RequestSDKWrapper {

    /**
     * Starts as a built-in string and is overwritten with KsAdSDK.getSDKVersion() in
     * initWithParams. logTag is rebuilt at the same moment, so log lines written before init carry
     * the initial tag.
     */
    public static String sdkVersion = "3.3.21";
    /**
     * Keys written into AdInfo extras by the download listener, one when a download finishes and
     * one when the app installs.
     */
    public static final String EVENT_ON_INSTALLED = "onInstalled";
    public static final String EVENT_ON_DOWNLOAD_FINISHED = "onDownloadFinished";
    public static String logTag = "KSSDKWrapper_" + sdkVersion;

    public String appId;
    public String appName;
    public Bitmap logoBitmap;
    /**
     * Keyed by AdInfo uuid and holds a strong reference to each bound download listener. Entries
     * are removed on install or failure but not on finish, and a second bind for the same uuid
     * replaces the earlier entry.
     */
    public Map<String, KsAppDownloadListener> downloadListeners = new HashMap<>();
    public DownloadCallback downloadCallback;
    public DownloadNotifier downloadNotifier;

    /**
     * Static, and its only assignment is an OR with the device check. Once any init turns it on,
     * it stays on for every wrapper instance in the process.
     */
    public static boolean testMode;

    public KSSDKWrapper(Context appContext) {
        super(appContext);
    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        // The download listener reads this field at each event, so a callback set after an ad was
        // bound still receives that ad's later events.
        downloadCallback = callback;
    }

    @Override
    public void initWithParams(Map<String, Object> params) {
        // Version and tag are refreshed from the loaded SDK before anything else is logged.
        sdkVersion = KsAdSDK.getSDKVersion();
        logTag = "KSSDKWrapper_" + sdkVersion;

        testMode |= Device.isTestMode(getSdkName());
        Logger.i(logTag, "init. TEST_MODE: " + testMode);

        // app_id must be a String or absent. Any other type throws ClassCastException here, and an
        // absent key leaves appId null before the test-mode check.
        appId = (String) params.get("app_id");
        appName = AppUtils.getAppName(appContext);
        // In test mode the configured id and the real app name are replaced with fixed test
        // values. Each request method switches to its own fixed test position id in the same mode.
        if (testMode) {
            appId = "90009";
            appName = "test-android-sdk";
        }
        // Shared notifier that the download listener uses to show the finished or failed status
        // text.
        downloadNotifier = DownloadNotifier.getInstance(appContext);
        // Requires the logo drawable resource to be a BitmapDrawable, or the cast throws. The
        // bitmap is later attached to every native AdInfo by fillAppInfo.
        logoBitmap = ((BitmapDrawable) appContext.getResources().getDrawable(R.drawable
                .reaper_ic_ks_logo)).getBitmap();
        Logger.i(logTag, "init. mKsLogoBitmap: " + logoBitmap);
        // Passing true lets an init failure propagate out of initWithParams. The per-request call
        // in doRequest passes false, so there a failure is only logged.
        initKsAdSdk(true);
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Initializes KsAdSDK only when appId differs from the id the SDK already holds, so repeated
     * calls with the same id do nothing. For example, a null old id and a new appId cause init to
     * run, and a second call with the same appId returns without init. After logging,
     * throwException decides whether a failure is rethrown.
     */
    private void initKsAdSdk(boolean throwException) {
        try {
            String oldAppId = KsAdSDK.getAppId();
            if (!TextUtils.equals(appId, oldAppId)) {
                // The custom controller answers the SDK's privacy questions from
                // ReaperCustomController and Device each time they are asked. Later changes to
                // those switches are therefore seen without re-initializing.
                KsAdSDK.init(appContext, new SdkConfig.Builder()
                        .appId(appId)
                        .appName(appName)
                        .showNotification(NotificationUtils.isShowNotification(appContext))
                        .debug(Logger.DEBUG)
                        .customController(new KsCustomController() {
                            /**
                             * 是否允许SDK主动使用地理位置信息
                             *
                             * @return true可以获取，false禁止获取
                             */
                            @Override
                            public boolean canReadLocation() {
                                return ReaperCustomController.isCanUseLocation();
                            }
                            @Override
                            public boolean canUsePhoneState() {
                                // Answered from the host's phone-state switch on every call.
                                return ReaperCustomController.isCanUsePhoneState();
                            }
                            @Override
                            public String getImei() {
                                // The IMEI value is supplied by the host controller and is not
                                // read from the device here.
                                return ReaperCustomController.getDevImei();
                            }
                            /**
                             * 设备信息
                             *
                             * @return 设备唯一标识
                             */
                            @Override
                            public String getOaid() {
                                return ReaperCustomController.getDevOaid();
                            }
                            /**
                             * 可以采集安装列表
                             */
                            @Override
                            public boolean canReadInstalledPackages() {
                                return ReaperCustomController.isCanUseAppList();
                            }
                            @Override
                            public String getAndroidId() {
                                // Android id and MAC address are read through Device with the app
                                // context. Whether the SDK may use the MAC is decided separately
                                // by canUseMacAddress.
                                return Device.getAndroidId(appContext);
                            }

                            @Override
                            public String getMacAddress() {
                                return Device.getMacAddress(appContext);
                            }
                            /**
                             * 是否可以获取mac地址信息
                             */
                            @Override
                            public boolean canUseMacAddress() {
                                // MAC access follows the Wi-Fi-state switch, the same switch that
                                // controls network-state access below, so turning it off blocks
                                // both.
                                return ReaperCustomController.isCanUseWifiState();
                            }
                            /**
                             * 是否可以获取oaid
                             */
                            @Override
                            public boolean canUseOaid() {
                                return ReaperCustomController.isCanUseOaid();
                            }
                            /**
                             * 是否可以获取网络状态
                             */
                            @Override
                            public boolean canUseNetworkState() {
                                // Shares the Wi-Fi-state switch with canUseMacAddress rather than
                                // using a switch of its own.
                                return ReaperCustomController.isCanUseWifiState();
                            }
                            /**
                             * 是否可以获取存储权限
                             */
                            @Override
                            public boolean canUseStoragePermission() {
                                return ReaperCustomController.isCanUseWriteExternal();
                            }
                        })
                        //不允许读取手机周围wifi列表
                        .canReadNearbyWifiList(false)
                        .build());
                // 广告设置是否为推荐广告
                KsAdSDK.setPersonalRecommend(!limitPersonalAds);
                // Reached only when init actually ran. The recommendation flag set just above is
                // otherwise left unchanged until onLimitPersonalAdsChanged updates it.
                Logger.i(logTag, "initKsAdSDK. appID: " + appId + ", appName: " + appName +
                        ", oldAppId: " + oldAppId);
            }
        } catch (Throwable e) {
            // Throwable is caught, so linkage errors from the SDK are logged as well. Whether the
            // error then escapes depends only on throwException.
            Logger.i(logTag, "initKsAdSDK error: " + e.getMessage());
            if (throwException) {
                throw e;
            }
        }
    }

    @Override
    public String getSdkName() {
        // This name is used by Device.isTestMode and by ExposureUtils.toLossCode when mapping loss
        // reasons.
        return "kuaishou";
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }
    /**
     * Serves one AdRequest2. doRequest fills posId, then one request method loads ads, and the
     * listener classes fill the request's batch. Helper methods here, such as fillAppInfo and
     * notifyRenderSuccess, are shared with those listener classes, which receive this requester as
     * an argument.
     */
    public class KsAsyncAdRequester extends AsyncAdRequester {
        /**
         * Set by doRequest before any request method reads it. If parsing fails, the previous
         * value stays and the request ends.
         */
        public long posId;
        public KsAsyncAdRequester(AdRequest2 ad, AdLoadListener listener) {
            super(ad, listener);
        }
        /**
         * The host listener is taken from the policy at bind time. The interaction listener
         * receives this requester, the ad info, the host listener and the render callback.
         */
        void bindFeedAdInteraction(final AdInfo adInfo, final KsFeedAd ksFeedAd, final
        NativeExpressPolicy policy, final NativeExpressAdCallBack callback) {
            NativeExpressAdListener listener = policy.getListener();
            ksFeedAd.setAdInteractionListener(new KsFeedAdInteractionListener(this, adInfo, listener, callback));
        }

        /**
         * Creates one stateful listener per ad and registers it both in downloadListeners and on
         * the native ad. isStart tracks whether a download is in progress, for start and finish
         * reporting. isStartForInstall tracks whether any progress was seen since the last
         * reported install.
         */
        void bindDownloadListener(final AdInfo adInfo, KsNativeAd nativeAd) {
            KsAppDownloadListener downloadListener = new KsAppDownloadListener() {
                public boolean isStart = false;
                public boolean isStartForInstall = false;
                @Override
                public void onIdle() {
                    Logger.i(logTag, "bindDownloadListener onIdle");
                }

                @Override
                public void onDownloadStarted() {
                    Logger.i(logTag, "bindDownloadListener onDownloadStarted");
                }

                @Override
                public void onProgressUpdate(int progress) {
                    // onDownloadStarted only logs, so the host's onStart is sent from the first
                    // progress event instead. isStart then stays true until a finish resets it.
                    Logger.i(logTag, "bindDownloadListener onDownloadActive, isStart: " + isStart +
                            ", progress: " + progress);
                    if (!isStart) {
                        if (downloadCallback != null) {
                            downloadCallback.onStart(adInfo);
                        } else {
                            Logger.e(logTag, "bindDownloadListener onDownloadActive, ttDownload " +
                                    "the " + "mCallback is null");
                        }
                        isStart = true;
                    }
                    // Arms the install report, because onInstalled only forwards to the host when
                    // this flag is set.
                    if (!isStartForInstall) {
                        isStartForInstall = true;
                    }
                    // Zero or negative progress is still forwarded to the host as 0. For example,
                    // progress -1 gives onProgress(adInfo, 0) and an error log.
                    if (progress > 0) {
                        Logger.i(logTag, "bindDownloadListener onDownloadActive, progress: " +
                                progress);
                        if (downloadCallback != null) {
                            downloadCallback.onProgress(adInfo, progress);
                        } else {
                            Logger.e(logTag, "bindDownloadListener onDownloadActive, ttDownload " +
                                    "the " + "mCallback is null");
                        }
                    } else {
                        if (downloadCallback != null) {
                            downloadCallback.onProgress(adInfo, 0);
                        }
                        Logger.e(logTag, "bindDownloadListener onDownloadActive, ttDownload the " +
                                "totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadFinished() {
                    // The extra is recorded even when the rest of the finish handling is skipped
                    // below.
                    adInfo.putExtra(EVENT_ON_DOWNLOAD_FINISHED, true);
                    // A finish with no progress seen since the last finish is only logged. For
                    // example, a second onDownloadFinished right after the first returns here
                    // because the first one reset isStart.
                    if (!isStart) {
                        Logger.i(logTag, "bindDownloadListener onDownloadFinished, isStart: " + isStart);
                        return;
                    }
                    Logger.i(logTag, "bindDownloadListener onDownloadFinished");
                    // Reset so that a later download of the same ad sends onStart again.
                    isStart = false;
                    if (downloadCallback != null) {
                        // Status text is shown only when a host callback is set. No file path is
                        // known, so onFinished gets null.
                        downloadNotifier.showStatus(appContext.getString(R.string.reaper_download_status_complete));
                        // The SDK does not tell where it saved the file, so no path is passed.
                        downloadCallback.onFinished(adInfo.getUuid(), null);
                    } else {
                        Logger.e(logTag, "bindDownloadListener onDownloadFinished, ttDownload " +
                                "the mCallback is null");
                    }
                    // Runs whether or not a callback is set, always with a null path.
                    InstallUtils.onDownloadFinished(appContext, null);
                }

                @Override
                public void onInstalled() {
                    Logger.i(logTag, "bindDownloadListener onInstalled, appName");
                    // The extra is set first, so it is recorded even when the install is not
                    // forwarded to the host.
                    adInfo.putExtra(EVENT_ON_INSTALLED, true);
                    if (null != downloadCallback) {
                        // The host hears of an install only if progress was seen since the last
                        // reported install. The flag is then cleared, so a repeated onInstalled is
                        // only logged.
                        if (isStartForInstall) {
                            downloadCallback.onInstalled(adInfo);
                            isStartForInstall = false;
                        } else {
                            Logger.i(logTag, "bindDownloadListener onInstalled, isStartForInstall" + isStartForInstall);
                        }
                    } else {
                        Logger.e(logTag, "bindDownloadListener onInstalled, ttDownload the " +
                                "mCallback is null");
                    }
                    // The listener leaves the map after install. After a finish alone it stays, so
                    // it can still receive the later install event.
                    downloadListeners.remove(adInfo.getUuid());
                }

                @Override
                public void onDownloadFailed() {
                    Logger.i(logTag, "bindDownloadListener onDownloadFailed");
                    if (null != downloadCallback) {
                        downloadNotifier.showStatus(appContext.getString(R.string.reaper_download_status_failed));
                        // A failure passes the uuid and a null second argument, matching the shape
                        // of onFinished. The entry is then dropped from downloadListeners.
                        downloadCallback.onFailed(adInfo.getUuid(), null);
                    } else {
                        Logger.e(logTag, "bindDownloadListener onDownloadFailed, ttDownload the " +
                                "mCallback is null");
                    }
                    downloadListeners.remove(adInfo.getUuid());
                }
            };
            // put replaces any earlier listener that is mapped to the same uuid.
            downloadListeners.put(adInfo.getUuid(), downloadListener);
            nativeAd.setDownloadListener(downloadListener);
        }

        /**
         * Maps each SDK reward callback to the host listener. Clicks and play start also dispatch
         * tracking events whether or not a listener exists. listener is read once here, so the
         * policy's listener at bind time is the one used for this ad.
         */
        private void bindRewardVideoListener(final AdInfo adInfo, KsRewardVideoAd rewardAd,
                                     RewardeVideoPolicy policy) {
            RewardedVideoAdListener listener = policy.getListener();
            rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.i(logTag, "requestRewardVideoAd onAdClicked");
                    if (listener != null) {
                        // Each host callback is posted through MainThreadHelper rather than called
                        // inline from the SDK callback.
                        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdVideoBarClick();
                                Logger.i(logTag, "reaper_callback onAdVideoBarClick. " +
                                        "uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.i(logTag, "listener is null, not reaper_callback " +
                                "onAdVideoBarClick. uuid: " + adInfo.getUuid());
                    }

                    // A ClickEvent of type 1 is dispatched even when no host listener is set.
                    ClickEvent clickEvent = new ClickEvent();
                    clickEvent.adInfo = adInfo;
                    clickEvent.type = 1;
                    EventDispatcher.getInstance().dispatch(appContext, clickEvent);
                }

                @Override
                public void onPageDismiss() {
                    Logger.i(logTag, "requestRewardVideoAd onPageDismiss");
                    if (listener != null) {
                        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdClose();
                                Logger.i(logTag, "reaper_callback onAdClose. uuid: " +
                                        adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.i(logTag, "listener is null, not reaper_callback " +
                                "onAdClose. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.i(logTag, "requestRewardVideoAd onVideoPlayEnd");
                    if (listener != null) {
                        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onVideoComplete();
                                Logger.i(logTag, "reaper_callback onVideoComplete. uuid: " +
                                        adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.i(logTag, "listener is null, not reaper_callback onVideoComplete. " +
                                "uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayError(final int code, int extra) {
                    Logger.i(logTag, "onVideoPlayError " + code + "," + extra);
                    if (listener != null) {
                        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onVideoError();
                                Logger.i(logTag, "reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.i(logTag, "listener is null, not reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.i(logTag, "requestRewardVideoAd onVideoPlayStart");
                    if (listener != null) {
                        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                // The SDK's play start is reported to the host as onAdShow. A
                                // ShowEvent of type 1 is then tracked and dispatched.
                                listener.onAdShow();
                                Logger.i(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.i(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }

                    ShowEvent showEvent = new ShowEvent();
                    showEvent.adInfo = adInfo;
                    showEvent.type = 1;
                    showEvent.track();
                    EventDispatcher.getInstance().dispatch(appContext, showEvent);
                }

                @Override
                public void onRewardVerify() {
                    Logger.i(logTag, "requestRewardVideoAd onRewardVerify");
                    if (listener != null) {
                        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                // The SDK callback has no arguments, so the host always receives a
                                // verified reward with amount 0 and an empty name.
                                listener.onRewardVerify(true, 0, "");
                                Logger.i(logTag, "reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger.i(logTag, "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playTime) {
                    // Skip-to-end, extra-reward and step-verify callbacks are only logged, and the
                    // host listener hears nothing of them.
                    Logger.i(logTag, "requestRewardVideoAd onVideoSkipToEnd");
                }

                @Override
                public void onExtraRewardVerify(int rewardType) {
                    Logger.i(logTag, "requestRewardVideoAd onExtraRewardVerify extraRewardType: " + rewardType);
                }


                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    Logger.i(logTag, "requestRewardVideoAd onRewardStepVerify taskType: " +
                            taskTypeName(taskType) + ", currentTaskStatus: " +
                            taskTypeName(currentTaskStatus));
                }

                // Maps a task code to a label for logging only. For example, 1 gives
                // RewardTaskType.LOOK_LANDING_PAGE, and any value outside 0 to 2 gives Unknown.
                // The same mapping is also applied to currentTaskStatus in the log line.
                private String taskTypeName(int taskType) {
                    if (taskType == 0) {
                        return "RewardTaskType.LOOK_VIDEO";
                    }

                    if (taskType == 1) {
                        return "RewardTaskType.LOOK_LANDING_PAGE";
                    }

                    if (taskType == 2) {
                        return "RewardTaskType.USE_APP";
                    }

                    return "Unknown";
                }
            });
        }

        /**
         * Forwards render success to the host on the main thread and always tracks and dispatches
         * an ExpressRenderReport timed from the callback's start render time. callback must be
         * non-null, because its start time is read even when listener is null.
         */
        void notifyRenderSuccess(final NativeExpressAdCallBack callback, NativeExpressAdListener listener, final AdInfo adInfo) {
            Logger.i(logTag, "requestExpressFeedAd onRenderSuccess");
            if (listener != null) {
                MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                    @Override
                    public void run() {
                        listener.onRenderSuccess(callback);
                        Logger.i(logTag, "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                    }
                });
            } else {
                Logger.i(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
            }

            ExpressRenderReport expressRenderReport = new ExpressRenderReport(
                    callback.getStartRenderTime(), adInfo);
            expressRenderReport.track();
            EventDispatcher.getInstance().dispatch(appContext, expressRenderReport);
        }

        /**
         * Copies the description, action text, logos and images from the native ad into adInfo,
         * then the material type via parseNativeAd. For a download ad, it also copies the
         * app-disclosure fields into groMoreAppMiitInfo. The image size is set from the images
         * first and may then be overwritten by a video cover.
         */
        void fillAppInfo(KsNativeAd nativeAd, AdInfo adInfo, GroMoreAppMiitInfo groMoreAppMiitInfo) {
            String appName = nativeAd.getAppName();
            String desc = nativeAd.getAdDescription();
            String actionDescription = nativeAd.getActionDescription();
            String corporationName = nativeAd.getCorporationName();
            String appVersion = nativeAd.getAppVersion();
            long appPackageSize = nativeAd.getAppPackageSize();
            String permissionInfoUrl = nativeAd.getPermissionInfoUrl();
            String appPrivacyUrl = nativeAd.getAppPrivacyUrl();
            String functionDescUrl = nativeAd.getIntroductionInfoUrl();
            Logger.i(logTag, "parseNativeAd appName: " + appName +
                    ", desc: " + desc +
                    ", actionDescription: " + actionDescription +
                    ", corporationName: " + corporationName +
                    ", appVersion: " + appVersion +
                    ", appPackageSize: " + appPackageSize +
                    ", permissionInfoUrl: " + permissionInfoUrl +
                    ", appPrivacyUrl: " + appPrivacyUrl +
                    ", functionDescUrl: " + functionDescUrl);
            adInfo.setAdDescription(desc);
            // The same description fills both the description and the summary.
            adInfo.setSummary(desc);

            // Only the source logo at index 0 is requested.
            String adSourceLogoUrl = nativeAd.getAdSourceLogoUrl(0);
            Logger.i(logTag, "parseNativeAd adSourceLogoUrl: " + adSourceLogoUrl);
            Logger.i(logTag, "parseNativeAd getPermissionInfo: " + nativeAd.getPermissionInfo());

            adInfo.setActionDescription(actionDescription);
            // Every native ad carries the same wrapper logo that was loaded at init.
            adInfo.setLogoBitmap(logoBitmap);
            adInfo.setAdSourceLogoUrl(adSourceLogoUrl);
            List<KsImage> imageList = nativeAd.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                int imageUrlListSize = imageList.size();
                Logger.i(logTag, "parseNativeAd imageUrlListSize: " + imageUrlListSize);
                // A single image is stored as the cover url, not in the image list, and only when
                // the SDK reports it valid.
                if (imageUrlListSize == 1) {
                    KsImage ksImage = imageList.get(0);
                    if (ksImage != null && ksImage.isValid()) {
                        // 单图地址字段
                        adInfo.setVideoCoverUrl(ksImage.getImageUrl());
                        // 设置广告图片宽高
                        adInfo.setSize(ksImage.getWidth(), ksImage.getHeight());
                    }
                } else {
                    // With several images, each non-null url is kept in order, and setSize runs
                    // once per image, so the last non-null image's size wins. For example, images
                    // of 690x388 and then 600x400 give a size of 600x400. Null entries are
                    // skipped, and validity is not checked in this branch.
                    List<String> imageUrls = new ArrayList<>();
                    for (KsImage ksImage : imageList) {
                        if (ksImage != null) {
                            imageUrls.add(ksImage.getImageUrl());
                            // 设置广告图片宽高
                            adInfo.setSize(ksImage.getWidth(), ksImage.getHeight());
                        }
                    }
                    adInfo.setImageUrls(imageUrls);
                }
            }

            // Runs after the image handling, so a video ad's cover url and size replace any values
            // set from a single image above.
            parseNativeAd(nativeAd, adInfo);
            adInfo.setAppIconUrl(nativeAd.getAppIconUrl());
            // 下载类广告
            if (1 == nativeAd.getInteractionType()) {
                // The SDK's interaction type 1 becomes interaction type 2 on adInfo. Any other SDK
                // type leaves adInfo's interaction type and groMoreAppMiitInfo untouched.
                adInfo.setInteractionType(2);
                // groMoreAppMiitInfo may be null, in which case only adInfo is updated.
                if (groMoreAppMiitInfo != null) {
                    groMoreAppMiitInfo.setAppName(appName);
                    groMoreAppMiitInfo.setDescription(desc);
                    groMoreAppMiitInfo.setCorporationName(corporationName);
                    groMoreAppMiitInfo.setAppVersion(appVersion);
                    groMoreAppMiitInfo.setAppIconUrl(nativeAd.getAppIconUrl());
                    groMoreAppMiitInfo.setAppPackageSize(appPackageSize);
                    groMoreAppMiitInfo.setAppPrivacyUrl(appPrivacyUrl);
                    groMoreAppMiitInfo.setPermissionInfoUrl(permissionInfoUrl);
                    groMoreAppMiitInfo.setFunctionDescUrl(functionDescUrl);
                }
            }
        }

        /**
         * Translates the SDK material type into adInfo's: 1 or 8 gives 4, together with the video
         * cover, 2 gives 3, 3 or 5 gives 5, and anything else leaves the material type unset. For
         * example, type 8 with a 720x1280 cover gives material type 4 and an ad size of 720x1280.
         */
        private void parseNativeAd(KsNativeAd nativeAd, AdInfo adInfo) {
            int imageMode = nativeAd.getMaterialType();
            Logger.i(logTag, "parseNativeAd imageMode: " + imageMode + ", UNKNOWN = " +
                    "0,VIDEO = 1,SINGLE_IMG = 2,GROUP_IMG = 3");
            switch (imageMode) {
                case 1:
                case 8:
                    adInfo.setMaterialType(4);
                    // 视频缩略图
                    KsImage videoCoverImage = nativeAd.getVideoCoverImage();

                    // When the cover image is missing, material type 4 is still set, and any url
                    // or size from the image step stays.
                    if (videoCoverImage != null) {
                        adInfo.setVideoCoverUrl(videoCoverImage.getImageUrl());
                        // 设置缩略图宽高
                        int width = videoCoverImage.getWidth();
                        int height = videoCoverImage.getHeight();
                        adInfo.setSize(width, height);
                        Logger.i(logTag, "parseNativeAd set videoCoverImage Width: " + width + ", Height: " +
                                height + ", Url: " + videoCoverImage.getImageUrl());

                    }
                    break;
                case 2:
                    adInfo.setMaterialType(3);
                    break;
                case 3:
                case 5:
                    adInfo.setMaterialType(5);
                    break;
                default:
                    break;
            }
        }

        /**
         * Loads interstitial ads with the ad's requested count and sends the results to
         * KsInterstitialLoadListener together with this requester and the batch. The test id
         * replaces only the local copy, so the posId field stays unchanged.
         */
        private void requestInteractionExpressAd(Activity activity,
                                                 final InteractionExpressPolicy policy,
                                                 AdRequestHelper.AdBatch batch) {
            long posId = this.posId;
            if (testMode) {
                posId = 4000000276L;
            }

            Logger.i(logTag, "requestInteractionExpressAd. posId:" + posId);
            InteractionExpressAdListener listener = policy.getListener();
            KsScene scene = new KsScene.Builder(posId)
                    .adNum(ad.getAdCount())
                    .build();
            KsAdSDK.getLoadManager().loadInterstitialAd(scene,
                    new KsInterstitialLoadListener(this, activity, listener, batch));
        }

        /**
         * Same flow as the interstitial request, but it loads full-screen video ads through
         * KsFullScreenVideoLoadListener and uses its own test id.
         */
        private void requestFullScreenVideoAd(Activity activity,
                                              final InteractionExpressPolicy policy,
                                              AdRequestHelper.AdBatch batch) {
            long posId = this.posId;
            if (testMode) {
                posId = 90009002L;
            }

            Logger.i(logTag, "requestFullScreenVideo. posId:" + posId);
            InteractionExpressAdListener listener = policy.getListener();
            KsScene scene = new KsScene.Builder(posId)
                    .adNum(ad.getAdCount())
                    .build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene,
                    new KsFullScreenVideoLoadListener(this, activity, listener, batch));
        }

        /**
         * In test mode the position id comes from Device.getLongProperty with key
         * debug.reaper.ks.id_native. Its fallback is one of two fixed ids, chosen by the
         * debug.reaper.video.type boolean property.
         */
        private void requestNativeAd(Activity activity, final NativePolicy policy,
                                     AdRequestHelper.AdBatch batch) {
            long posId = this.posId;
            if (testMode) {
                posId = Device.getLongProperty("debug.reaper.ks.id_native",
                        Device.getBooleanProperty("debug.reaper.video.type", false) ?
                                4000000704L : 90009004L);
            }

            // The shake option from the ad config is passed to the SDK through NativeAdExtraData.
            boolean supportShake = ad.getAdConfig().isSupportShake();
            Logger.i(logTag, "requestNativeAd. posId:" + posId + ", supportShake: " + supportShake);
            NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
            nativeAdExtraData.setEnableShake(supportShake);
            KsScene scene = new KsScene.Builder(posId)
                    .setNativeAdExtraData(nativeAdExtraData)
                    .adNum(ad.getAdCount())
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(scene,
                    new KSNativeAdLoadListener(this, activity, policy, batch));
        }

        /**
         * Loads one rewarded video and handles the result inline, not through a separate listener
         * class. The inline listener also sets finished and applies the timeout handling of the
         * base requester.
         */
        private void requestRewardVideoAd(final Activity activity, final RewardeVideoPolicy policy,
                                          final AdRequestHelper.AdBatch batch) {
            long posId = this.posId;
            if (testMode) {
                posId = 90009001L;
            }

            Logger.i(logTag, "requestRewardVideoAd. posId:" + posId);
            KsScene.Builder builder = new KsScene.Builder(posId);
            // Server-side verification data is optional. When present, the user id and the custom
            // data, with macros replaced for this position id and SDK name, are sent to the SDK as
            // reward-callback extras.
            ServerVerificationOptions serverVerificationOptions = policy.getServerVerificationOptions();
            if (serverVerificationOptions != null) {
                String userId = serverVerificationOptions.getUserId();
                String customData = serverVerificationOptions.getReplaceMacroCustomData(String.valueOf(posId),
                        "kuaishou");
                Logger.i(logTag, "requestRewardVideoAd set ServerVerificationOptions, userId : " + userId +
                        ",customData : " + customData);
                Map<String, String> extraData = new HashMap<>();
                extraData.put("thirdUserId", userId);
                extraData.put("extraData", customData);
                builder.rewardCallbackExtraData(extraData);
            } else {
                Logger.i(logTag, "requestRewardVideoAd ServerVerificationOptions is null");
            }
            // Read once, so the cache callback uses the policy listener from request time.
            final RewardedVideoAdListener listener = policy.getListener();
            KsScene scene = builder.build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                // Set when a result is accepted, so the later cache callback can reach the same
                // callback object. It stays null if no usable ad arrived.
                public SimpleRewardVideoCallBack rewardVideoCallBack;

                @Override
                public void onError(int code, String msg) {
                    Logger.i(logTag, "requestRewardVideoAd onError : code = " + code + " , msg = " + msg);
                    // finished is set before the timeout check, so a late reply is still counted
                    // as answered.
                    finished = true;
                    // An expired request is reported through onRequestExpiredFailure instead of
                    // the load-failure callback.
                    if (isExpired()) {
                        onRequestExpiredFailure();
                        return;
                    }
                    onAdLoadFailedCallback(activity, code, msg);
                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                    Logger.i(logTag, "requestRewardVideoAd onRewardVideoResult");
                    finished = true;
                    // Only the first ad in the list is used, and only if it is non-null and the
                    // SDK says it is enabled. Any other case ends the request with onNoAd.
                    if (list != null && !list.isEmpty()) {
                        final KsRewardVideoAd rewardVideoAd = list.get(0);
                        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                            // An expired success still builds the ad info, so the loss can be
                            // reported. It then goes through reportEvent instead of onAdLoaded.
                            boolean expired = isExpired();
                            if (expired) {
                                onSuccessExpired();
                            }
                            final AdInfo adInfo = KsAsyncAdRequester.this.ad.createAdInfo();
                            adInfo.setMaterialType(4);
                            int ecpm = rewardVideoAd.getECPM();
                            Logger.i(logTag, "requestRewardVideoAd onRewardVideoResult. ECPM: " + ecpm);
                            // A price of 0 or less leaves adInfo's ecpm unset and skips the loss
                            // report, even when the request has expired.
                            if (ecpm > 0) {
                                adInfo.setEcpm(ecpm);
                                if (expired) {
                                    Logger.i(logTag,
                                            "requestRewardVideoAd onRewardVideoResult. sendLossNotification ECPM: "
                                            + ecpm);
                                    // A late ad is reported to the SDK as lost with reason 101,
                                    // with its own price as the winning price, and a LossEvent
                                    // with the same reason is dispatched.
                                    AdExposureFailedReason reason = new AdExposureFailedReason();
                                    reason.winEcpm = ecpm;
                                    rewardVideoAd.reportAdExposureFailed(
                                            ExposureUtils.toLossCode(KSSDKWrapper.this.getSdkName(), 101), reason);
                                    EventDispatcher.getInstance().dispatch(appContext, new LossEvent(adInfo, 101));
                                }
                            }
                            // The interaction listener is bound before the callback is registered,
                            // so events from a later show reach the policy listener.
                            bindRewardVideoListener(adInfo, rewardVideoAd, policy);
                            (rewardVideoCallBack = new SimpleRewardVideoCallBack() {
                                @Override
                                public boolean isAdValidity() {
                                    // Validity is delegated to the base isAdValidity check with
                                    // the argument 60.
                                    return isAdValidity(60);
                                }

                                @Override
                                public boolean isRewardedVideoAdLoaded() {
                                    return rewardVideoAd != null;
                                }

                                @Override
                                public boolean isSupportServerSideVerification() {
                                    return true;
                                }

                                @Override
                                public void sendLossNotification(int winEcpm, int lossReason, String adnId) {
                                    // A host-side auction loss: ExposureUtils maps lossReason to
                                    // the SDK's code, and the winner's price is passed along.
                                    // adnId is only logged.
                                    Logger.i(logTag, "requestRewardVideoAd#sendLossNotification price: " + winEcpm
                                            + ", reason: " + lossReason + ", adnId: " + adnId);
                                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                                    failedReason.winEcpm = winEcpm;
                                    rewardVideoAd.reportAdExposureFailed(
                                            ExposureUtils.toLossCode(KSSDKWrapper.this.getSdkName(), lossReason),
                                            failedReason);
                                }

                                @Override
                                public void sendWinNotification(int price, int secondPrice) {
                                    Logger.i(logTag, "requestRewardVideoAd#sendWinNotification price: " + price
                                            + ", secondPrice: " + secondPrice);
                                    // Both the winning price and the second price are handed to
                                    // the SDK.
                                    rewardVideoAd.setBidEcpm(price, secondPrice);
                                }

                                @Override
                                public void showRewardedVideoAd(Activity activity) {
                                    // Sound follows the request's mute flag. Landscape is chosen
                                    // only when the policy orientation is 2, so any other value
                                    // gives showLandscape(false).
                                    boolean volumeOn = !KsAsyncAdRequester.this.ad.isMute();
                                    Logger.i(logTag, "onRewardVideoResult#showRewardedVideoAd. uuid: "
                                            + adInfo.getUuid() + ", volumeOn : " + volumeOn);
                                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                            .showLandscape(policy.getOrientation() == 2)
                                            .videoSoundEnable(volumeOn)
                                            .build();
                                    rewardVideoAd.showRewardVideoAd(activity, config);
                                    // RenderEvent is dispatched right after the show call returns,
                                    // not from a later SDK callback.
                                    EventDispatcher.getInstance().dispatch(appContext, new RenderEvent(adInfo));
                                }
                            }).registerAdInfo(adInfo);
                            // The ad info joins the batch on both the expired and the normal path.
                            batch.addAdInfo(adInfo);
                            // A timed-out ad is reported, not delivered, and onAdLoaded is not
                            // called. Otherwise the batch is marked succeeded and reported at
                            // once.
                            if (expired) {
                                reportEvent(batch);
                            } else {
                                batch.setSuccess(true);
                                KsAsyncAdRequester.this.listener.onAdLoaded(activity, batch.getResult());
                            }
                            return;
                        }
                        Logger.i(logTag, "requestRewardVideoAd onRewardVideoResult ad invalid");
                        // A null or disabled first ad counts as no ad, the same as an empty list.
                        onNoAd(activity);
                        return;
                    }
                    onNoAd(activity);
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    // The cache notice is forwarded only if the result callback has already built
                    // rewardVideoCallBack. Otherwise it is dropped after logging.
                    Logger.i(logTag, "onRewardVideoAdLoad");
                    if (listener != null) {
                        SimpleRewardVideoCallBack callBack = rewardVideoCallBack;
                        if (callBack != null) {
                            callBack.setRewardVideoCached(listener);
                        }
                    } else {
                        Logger.i(logTag, "listener is null, not reaper_callback onRewardVideoCached.");
                    }
                }
            });
        }

        /**
         * doRequest always calls this through MainThreadHelper.post. The slot size is fitted by
         * SplashAdSize from the policy's view width and height in the app context, and the scene
         * sets no ad count, unlike the other formats.
         */
        public void requestSplashAd(Activity activity, SplashPolicy policy,
                                    AdRequestHelper.AdBatch batch) {
            long posId = this.posId;
            if (testMode) {
                posId = 4000000042L;
            }

            Logger.i(logTag, "requestSplashAd. posId:" + posId);
            KsScene scene = new KsScene.Builder(posId)
                    .build();
            SplashAdListener listener = policy.getListener();
            int viewWidth = policy.getViewWidth();
            int viewHeight = policy.getViewHeight();
            SplashAdSize splashAdSize = SplashAdSize.getOptimalSplashAdSize(
                    appContext, viewWidth, viewHeight);

            KsAdSDK.getLoadManager().loadSplashScreenAd(scene,
                    new KsSplashAdLoadListener(this, activity, splashAdSize, policy, listener, batch));
        }

        private void requestExpressFeedAd(Activity activity, NativeExpressPolicy policy,
                                          AdRequestHelper.AdBatch batch) {
            long posId = this.posId;
            if (testMode) {
                posId = 4000000005L;
            }

            Logger.i(logTag, "requestFeedAd. posId:" + posId);
            // Only the width is sent to the SDK, converted to pixels. The height is just logged.
            int viewWidth = policy.getViewWidth();
            int viewHeight = policy.getViewHeight();
            Logger.i(logTag, "requestExpressFeedAd posId : " + posId + ", viewWidth: " + viewWidth
                    + ", viewHeight: " + viewHeight);
            KsScene scene = new KsScene.Builder(posId)
                    //dp 转为 px
                    .width(ScreenUtils.dp2px(appContext, viewWidth))
                    .adNum(ad.getAdCount())
                    .build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene,
                    new KsConfigFeedAdLoadListener(this, activity, policy, batch));
        }

        private void requestDrawFeedExpressAd(Activity activity, DrawFeedExpressPolicy policy,
                                              AdRequestHelper.AdBatch batch) {
            long posId = this.posId;
            if (testMode) {
                posId = 4000000020L;
            }

            Logger.i(logTag, "requestDrawFeedExpressAd. posId:" + posId);
            DrawFeedExpressAdListener listener = policy.getListener();
            KsScene scene = new KsScene.Builder(posId)
                    .adNum(ad.getAdCount())
                    .build();
            // Draw feed results go to DrawFeedLoadListener with the host listener taken from the
            // policy.
            KsAdSDK.getLoadManager().loadDrawAd(scene,
                    new DrawFeedLoadListener(this, activity, listener, batch));
        }

        /**
         * Attaches a play listener that only logs, then returns the SDK's video view with sound
         * disabled.
         */
        View buildVideoView(KsNativeAd nativeAd) {
            nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    Logger.i(logTag, "getVideoItemView onVideoPlayStart");
                }

                @Override
                public void onVideoPlayPause() {
                    Logger.i(logTag, "getVideoItemView onVideoPlayPause");
                }

                @Override
                public void onVideoPlayResume() {
                    Logger.i(logTag, "getVideoItemView onVideoPlayResume");
                }

                @Override
                public void onVideoPlayComplete() {
                    Logger.i(logTag, "getVideoItemView onVideoPlayComplete");
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    Logger.i(logTag, "getVideoItemView onVideoPlayError:" +
                            what + "," + extra);
                }

                @Override
                public void onVideoPlayReady() {
                    Logger.i(logTag, "getVideoItemView onVideoPlayReady");
                }


            });
            KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    //使用流量时自动播放
                    .dataFlowAutoStart(true)
                    .build();
            return nativeAd.getVideoView(appContext, playConfig);
        }

        /**
         * Entry point for one request. It reads the policy and batch from the ad, parses posId,
         * re-inits the SDK without rethrowing, then dispatches on adsAdvType. Each case accepts
         * its own policy type directly, or type 6, whose SupperPolicy is asked for the matching
         * type and installed with ad.setPolicy, so later reads see the concrete policy. For
         * example, video_adv with type 6 calls getRequestPolicy(5); a RewardeVideoPolicy result
         * goes to requestRewardVideoAd, and any other result goes to failSingleType.
         */
        @Override
        public void doRequest(Activity activity) {
            AdRequestPolicy policy = ad.getPolicy();
            AdRequestHelper.AdBatch batch = ad.getBatch();

            String adsAdvType = ad.getAdsAdvType();
            Logger.i(logTag, "The AdRequestPolicy type is " + policy.getTypeName() +
                    ", adsAdvType = " + adsAdvType);

            //策略类型
            if(policy.getType() == 6) {
                Logger.i(logTag, "SupperPolicy: " + policy.toString());
            }

            String posIdStr = ad.getLocalPositionId();
            try {
                // Any parse failure, including a null id or a value such as 12ab, ends the request
                // with REQUEST_PARAM_INVALID before the SDK is touched.
                posId = Long.parseLong(posIdStr);
                Logger.i(logTag, "requestAd. mAdLocalPositionId:" + posId);
            } catch (Exception e) {
                String error = "parse local position id error. AdLocalPositionId: " + posIdStr;
                onAdRequestFailedCallback(activity, "REQUEST_PARAM_INVALID", "0", error);
                Logger.e(logTag, error);
                return;
            }

            // 按当前 appId 初始化快手 SDK
            initKsAdSdk(false);

            // The init above runs with throwException false, so an init failure is only logged and
            // the request still goes on to the load call for its format.
            switch (adsAdvType) {
                case "interaction_expres":
                    if (policy.getType() == 8) {
                        requestInteractionExpressAd(activity,
                                (InteractionExpressPolicy)policy, batch);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy newPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(8);
                        if (newPolicy instanceof InteractionExpressPolicy) {
                            ad.setPolicy(newPolicy);
                            requestInteractionExpressAd(activity,
                                    (InteractionExpressPolicy)newPolicy, batch);
                        } else {
                            failSingleType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        // Any policy type other than the direct one or 6 fails through
                        // failUnsupportedPolicy. The same rule holds in every case below.
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "fullscreen_videoAd":
                    if (policy.getType() == 8) {
                        requestFullScreenVideoAd(activity,
                                (InteractionExpressPolicy)policy, batch);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy newPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(8);
                        if (newPolicy instanceof InteractionExpressPolicy) {
                            ad.setPolicy(newPolicy);
                            requestFullScreenVideoAd(activity,
                                    (InteractionExpressPolicy)newPolicy, batch);
                        } else {
                            failSingleType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "original_adv":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity, (NativePolicy)policy, batch);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy newPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(3);
                        if (newPolicy instanceof NativePolicy) {
                            ad.setPolicy(newPolicy);
                            requestNativeAd(activity, (NativePolicy)newPolicy, batch);
                        } else {
                            failSingleType(activity, "POLICY_NATIVE");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "openapp_adv":
                    if (policy.getType() == 2) {
                        // Splash requests are posted through MainThreadHelper. The other formats
                        // start their load directly on the thread that called doRequest.
                        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                            @Override
                            public void run() {
                                requestSplashAd(activity, (SplashPolicy)policy, batch);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy newPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(2);
                        if (newPolicy instanceof SplashPolicy) {
                            ad.setPolicy(newPolicy);
                            MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity, (SplashPolicy)newPolicy, batch);
                                }
                            });
                        } else {
                            failSingleType(activity, "POLICY_SPLASH");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "native_express":
                    if (policy.getType() == 7) {
                        requestExpressFeedAd(activity, (NativeExpressPolicy)policy, batch);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy newPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(7);
                        if (newPolicy instanceof NativeExpressPolicy) {
                            ad.setPolicy(newPolicy);
                            requestExpressFeedAd(activity, (NativeExpressPolicy)newPolicy, batch);
                        } else {
                            failSingleType(activity, "POLICY_NATIVE_EXPRESS");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "video_adv":
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(activity, (RewardeVideoPolicy)policy, batch);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy newPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(5);
                        if (newPolicy instanceof RewardeVideoPolicy) {
                            ad.setPolicy(newPolicy);
                            requestRewardVideoAd(activity, (RewardeVideoPolicy)newPolicy, batch);
                        } else {
                            failSingleType(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "draw_feed_express":
                    if (policy.getType() == 9) {
                        requestDrawFeedExpressAd(activity, (DrawFeedExpressPolicy)policy, batch);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy newPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(9);
                        if (newPolicy instanceof DrawFeedExpressPolicy) {
                            ad.setPolicy(newPolicy);
                            requestDrawFeedExpressAd(activity, (DrawFeedExpressPolicy)newPolicy, batch);
                        } else {
                            failSingleType(activity, "POLICY_NAME_DRAW_FEED_EXPRESS");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                default:
                    // An advertising type string that matches no case fails through
                    // failSourceNotSupport.
                    failSourceNotSupport(activity);
                    break;
            }
        }
    }

    /**
     * Each request gets a fresh requester, which reads this wrapper's shared fields.
     */
    @Override
    public AsyncAdRequester createRequester(AdRequest2 ad, AdLoadListener listener) {
        return new KsAsyncAdRequester(ad, listener);
    }

    @Override
    public void loadAd(AdInfo adInfo, AdLoadListener2 listener) throws Exception {}

    @Override
    public void loadAdAsync(final AdInfo adInfo, final AdLoadListener2 listener) throws Exception {}

    @Override
    public AdLoadResult createAdLoader2(int adsSize, AdInfo adInfo) throws Exception {
        return null;
    }

    /**
     * Updates the SDK's recommendation flag immediately, because init sets it only when the app id
     * changes.
     */
    @Override
    public void onLimitPersonalAdsChanged() {
        // 广告设置是否为推荐广告
        KsAdSDK.setPersonalRecommend(!limitPersonalAds);
    }

}
