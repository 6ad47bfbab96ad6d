package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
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
import com.norrinix.ClickEvent;
import com.norrinix.DownloadConfig;
import com.norrinix.EventDispatcher;
import com.norrinix.GroMoreAppMiitInfo;
import com.norrinix.Logger;
import com.norrinix.LossEvent;
import com.norrinix.MainThreadHelper;
import com.norrinix.NegativeFeedbackEvent;
import com.norrinix.PersonalAdsSettings;
import com.norrinix.ShowEvent;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plugs the CSJ SDK without mediation (TTAdSdk, "chuanshanjia") into the RequestSDKWrapper flow.
 * It serves self-rendered native ads ("original_adv") and stream ads ("stream_adv"), both loaded as
 * feed ads for a NativePolicy.
 */
public class TTSDKWrapper extends RequestSDKWrapper {
    /**
     * Static, so the log tag shares it. initWithParams overwrites it with the version the SDK
     * reports at runtime.
     */
    public static String sdkVersion = "5.7.0.5";
    public static String logTag = "TTSDKWrapper_" + sdkVersion;

    public TTSDKWrapper(Context appContext) {
        super(appContext);
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * Initialises the SDK on the main thread, as GroMoreSDKWrapper does but with mediation off.
     * The result only comes back through the start callback. TTAdSdk is shared with the GroMore
     * wrapper, so the later init of the two sets the config.
     */
    @Override
    public void initWithParams(Map<String, Object> params) {
        sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        logTag = "TTSDKWrapper_" + sdkVersion;
        final String appId = (String) params.get(APP_ID);
        final String appName = AppUtils.getAppName(appContext);
        Logger.debug(logTag, "init. appId: " + appId + ", appName: " + appName);
        MainThreadHelper.post(new MainThreadHelper.MainThreadTask() {
            @Override
            public void run() {
                try {
                    TTAdSdk.init(appContext, new TTAdConfig.Builder()
                            .appId(appId)
                            .appName(appName)
                            .useMediation(false)
                            .useTextureView(true)
                            .allowShowNotify(DownloadConfig.isAllowShowNotify(appContext))
                            .debug(Logger.debugEnabled)
                            .supportMultiProcess(false)
                            .data(buildPersonalData(PersonalAdsSettings.isLimitPersonalAds(appContext)))
                            .build());
                    TTAdSdk.start(new TTAdSdk.Callback() {
                        @Override
                        public void success() {
                            Logger.debug(logTag, "TTAd has init success");
                            reportAdStat();
                        }

                        @Override
                        public void fail(int code, String msg) {
                            Logger.error(logTag, "TTAd has init failed. code: " + code + ", msg: " + msg);
                            reportInitFailed("code: " + code + ", msg: " + msg);
                        }
                    });
                } catch (Throwable t) {
                    t.printStackTrace();
                    reportInitFailed(String.valueOf(t));
                }
            }
        });
    }

    /** Reports a failed init as a stat, with the time since the wrapper was made. */
    private void reportInitFailed(String errorMsg) {
        AdStats adStats = new AdStats();
        adStats.sdkName = getSdkName();
        adStats.sdkVersion = getSdkVersion();
        adStats.costTime = System.currentTimeMillis() - createdTime;
        adStats.setErrorMsg(errorMsg);
        EventDispatcher.getInstance().report(appContext, adStats);
    }

    /**
     * A one-element JSON array: personal_ads_type "0" when personal ads are limited, "1" otherwise.
     */
    private static String buildPersonalData(boolean limitPersonalAds) {
        return "[{\"name\":\"personal_ads_type\",\"value\":\"" + (limitPersonalAds ? "0" : "1") + "\"}]";
    }

    @Override
    public void onLimitPersonalAdsChanged() {
        // A config carrying only the data field, so nothing else set at init changes.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalData(limitPersonalAds)).build());
    }

    @Override
    public String getSdkName() {
        return "chuanshanjia";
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
    public AsyncAdRequester createRequester(AdRequest2 ad, AdLoadListener listener) {
        return new TTAdRequester(ad, listener);
    }

    @Override
    public void loadAd(AdInfo adInfo, AdLoadListener2 listener) throws Exception {}

    @Override
    public void loadAdAsync(AdInfo adInfo, AdLoadListener2 listener) throws Exception {}

    @Override
    public AdLoadResult createAdLoader2(int adType, AdInfo adInfo) throws Exception {
        return null;
    }

    /**
     * One requester per AdRequest2. The static members serve the listener and callback classes of
     * this wrapper (FeedAdListener, StreamAdListener2 and their callbacks).
     */
    public class TTAdRequester extends AsyncAdRequester {

        public TTAdRequester(AdRequest2 ad, AdLoadListener listener) {
            super(ad, listener);
        }

        @Override
        public void doRequest(Activity activity) {
            AdRequestPolicy policy = ad.getPolicy();
            AdRequestHelper.AdBatch batch = ad.getBatch();
            String adsAdvType = ad.getAdsAdvType();
            Logger.debug(getTag(), "The AdRequestPolicy type is " + policy.getTypeName() +
                    ", adsAdvType = " + adsAdvType);
            // A switch on a null String throws NullPointerException, which startRequest reports as
            // a failure.
            switch (adsAdvType) {
                case "original_adv":
                case "stream_adv":
                    if (policy.getType() == 3) {
                        requestFeedAd(activity, adsAdvType, (NativePolicy) policy, batch);
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                default:
                    failSourceNotSupport(activity);
                    break;
            }
        }

        /**
         * Loads feed ads for the request's code id and count. Stream requests are answered by
         * StreamAdListener2, native requests by FeedAdListener.
         */
        private void requestFeedAd(Activity activity, String adsAdvType, NativePolicy policy,
                                   AdRequestHelper.AdBatch batch) {
            String codeId = ad.getAdScene();
            Logger.debug(getTag(), "requestFeedAd codeId : " + codeId + ", adsAdvType: " + adsAdvType);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ad.getViewWidth(), ad.getViewHeight())
                    .setAdCount(ad.getAdCount())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            TTAdNative.FeedAdListener listener = "stream_adv".equals(adsAdvType)
                    ? new StreamAdListener2(this, activity, policy, batch)
                    : new FeedAdListener(this, activity, policy, batch);
            TTAdSdk.getAdManager().createAdNative(getContext(activity)).loadFeedAd(adSlot, listener);
        }

        /**
         * An expired batch is only reported. Priced ads in it are reported lost with reason 101,
         * to the SDK and as a LossEvent, as the KS listeners do.
         */
        public void handleExpiredBatch(AdRequestHelper.AdBatch batch) {
            for (AdInfo adInfo : batch.getResult().getAdInfos()) {
                int price = adInfo.getEcpm();
                if (price > 0 && adInfo.getCallback() instanceof SimpleNativeAdCallBack) {
                    ((SimpleNativeAdCallBack) adInfo.getCallback()).sendLossNotification(price, 101, null);
                    EventDispatcher.getInstance().dispatch(appContext, new LossEvent(adInfo, 101));
                }
            }
            reportEvent(batch);
        }

        /**
         * Copies title, text, logo, source, icon, images, image mode and button text into adInfo.
         * Compliance details and permissions go to miitInfo only when it is non-null.
         */
        public static void fillAdInfo(TTAdRequester requester, TTNativeAd nativeAd, AdInfo adInfo,
                                      GroMoreAppMiitInfo miitInfo) {
            if (nativeAd instanceof TTFeedAd) {
                // The duration is truncated towards zero, so 15.9 becomes 15.
                adInfo.setVideoDuration((int) ((TTFeedAd) nativeAd).getVideoDuration());
            }
            String description = nativeAd.getDescription();
            adInfo.setTitle(nativeAd.getTitle());
            adInfo.setAdDescription(description);
            adInfo.setLogoBitmap(nativeAd.getAdLogo());
            adInfo.setAdSource(nativeAd.getSource());
            adInfo.setActionDescription(nativeAd.getButtonText());
            TTImage icon = nativeAd.getIcon();
            if (icon != null) {
                adInfo.setAppIconUrl(icon.getImageUrl());
            }
            // Interaction type 4 is an app download.
            if (4 == nativeAd.getInteractionType()) {
                adInfo.setActionType(2);
            }

            ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
            if (complianceInfo != null && miitInfo != null) {
                Map<String, String> permissionsMap = complianceInfo.getPermissionsMap();
                if (permissionsMap != null) {
                    for (Map.Entry<String, String> entry : permissionsMap.entrySet()) {
                        miitInfo.addPermission(new AppMiitInfo.Permission(entry.getKey(), entry.getValue()));
                    }
                }
                miitInfo.setAppName(complianceInfo.getAppName());
                miitInfo.setDescription(description);
                miitInfo.setAppVersion(complianceInfo.getAppVersion());
                miitInfo.setAppIconUrl(icon != null ? icon.getImageUrl() : null);
                miitInfo.setCorporationName(complianceInfo.getDeveloperName());
                miitInfo.setAppPrivacyUrl(complianceInfo.getPrivacyUrl());
                miitInfo.setFunctionDescUrl(complianceInfo.getFunctionDescUrl());
            }

            // One image sets imageUrl, more set imageUrls. The size is that of the last non-null
            // image.
            List<TTImage> images = nativeAd.getImageList();
            if (images != null && images.size() == 1 && images.get(0) != null) {
                adInfo.setImageUrl(images.get(0).getImageUrl());
                adInfo.setSize(images.get(0).getWidth(), images.get(0).getHeight());
            } else if (images != null && images.size() > 1) {
                List<String> urls = new ArrayList<>();
                for (TTImage image : images) {
                    if (image != null) {
                        urls.add(image.getImageUrl());
                        adInfo.setSize(image.getWidth(), image.getHeight());
                    }
                }
                adInfo.setImageUrls(urls);
            }

            // Image modes as GroMoreSDKWrapper maps them: 5 and 15 video, 2, 3 and 16 single image,
            // 4 group image, anything else unknown.
            int imageMode = nativeAd.getImageMode();
            Logger.debug(getTag(), "fillAdInfo imageMode: " + imageMode + ", adInfo: " + adInfo);
            switch (imageMode) {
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
         * Shows the ad's own dislike dialog in the view's activity. Without an activity nothing is
         * shown or reported. A chosen reason is reported as a NegativeFeedbackEvent.
         */
        public static void handleNegativeFeedback(TTAdRequester requester, View view, AdInfo adInfo,
                                                  TTNativeAd nativeAd) {
            Activity activity = ActivityUtils.getActivity(view);
            if (activity == null) {
                Logger.debug(getTag(), "negativeFeedback rootActivity is null, can not show dialog");
                return;
            }
            Logger.debug(getTag(), "negativeFeedback showDislikeDialog");
            TTAdDislike dislike = nativeAd.getDislikeDialog(activity);
            dislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    Logger.debug(getTag(), "negativeFeedback onSelected position: " + position + ", value: " + value);
                    EventDispatcher.getInstance().report(requester.sdkWrapper.appContext,
                            new NegativeFeedbackEvent(adInfo, value));
                }

                @Override
                public void onCancel() {
                    Logger.debug(getTag(), "negativeFeedback onCancel");
                }

                @Override
                public void onShow() {
                    Logger.debug(getTag(), "negativeFeedback onShow");
                }
            });
            dislike.showDislikeDialog();
        }

        /**
         * Inflates the app's layout through NativeAdViewHolder (which reports render success or
         * failure), puts the SDK's video view in for video ads, and registers the layout with the
         * SDK: a click on it, or on the creative button, reaches the policy's listener as
         * onNativeAdClick; the first time it is on screen, onNativeAdShow. Returns null when the
         * layout does not inflate.
         */
        public static View renderAdView(TTAdRequester requester, Context context, TTNativeAd nativeAd,
                                        NativePolicy policy, AdInfo adInfo, NativeViewBinder binder,
                                        SimpleNativeAdCallBack callBack,
                                        NativeAdRenderListener renderListener) {
            final NativeAdListener listener = policy.getListener();
            NativeAdViewHolder holder = new NativeAdViewHolder(context, binder, listener, callBack, renderListener);
            if (!holder.isInflateLayout()) {
                Logger.error(getTag(), "renderAdView adView is null");
                return null;
            }
            if (nativeAd instanceof TTFeedAd && (nativeAd.getImageMode() == 5 || nativeAd.getImageMode() == 15)) {
                adInfo.setVideoUrl(((TTFeedAd) nativeAd).getCustomVideo().getVideoUrl());
                holder.setVideoView(nativeAd.getAdView());
            }
            final ViewGroup container = holder.inflate();
            List<View> clickViews = new ArrayList<>();
            clickViews.add(container);
            List<View> creativeViews = new ArrayList<>();
            View creativeButton = holder.getCreativeButton();
            if (creativeButton != null) {
                creativeViews.add(creativeButton);
            }
            final Context appContext = requester.sdkWrapper.appContext;
            nativeAd.registerViewForInteraction(ActivityUtils.getActivity(container), container, clickViews,
                    creativeViews, null, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            Logger.debug(getTag(), "renderAdView onAdClicked. uuid: " + adInfo.getUuid());
                            if (listener != null) {
                                MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        listener.onNativeAdClick(callBack);
                                    }
                                });
                            }
                            ClickEvent clickEvent = new ClickEvent();
                            clickEvent.adInfo = adInfo;
                            clickEvent.status = 1;
                            EventDispatcher.getInstance().dispatch(appContext, clickEvent);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            onAdClicked(view, ad);
                        }

                        /**
                         * Marks the ad shown, so it is not rendered again.
                         */
                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            Logger.debug(getTag(), "renderAdView onAdShow. uuid: " + adInfo.getUuid());
                            callBack.isAdShown = true;
                            adInfo.setActivity(ActivityUtils.getActivity(container));
                            if (listener != null) {
                                MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        listener.onNativeAdShow(callBack);
                                    }
                                });
                            }
                            ShowEvent showEvent = new ShowEvent();
                            showEvent.adInfo = adInfo;
                            showEvent.status = 1;
                            showEvent.track();
                            EventDispatcher.getInstance().dispatch(appContext, showEvent);
                        }
                    }, null);
            return container;
        }
    }
}
