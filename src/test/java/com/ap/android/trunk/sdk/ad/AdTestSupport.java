package com.ap.android.trunk.sdk.ad;

import android.os.Looper;
import android.view.View;

import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.core.dynamic.DynamicConfig;
import com.ap.android.trunk.sdk.core.others.APAdError;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test wraps of a network whose SDK is on the class path, and the registry's part of a load. */
final class AdTestSupport {

    /** A listener of the given type that records each call: its name, then its error codes and numbers. */
    static <T> T recorder(Class<T> type, List<String> heard) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            StringBuilder call = new StringBuilder(m.getName());
            for (Object arg : a == null ? new Object[0] : a) {
                if (arg instanceof APAdError || arg instanceof Number) {
                    call.append(' ').append(arg instanceof APAdError ? ((APAdError) arg).getCode() : arg);
                }
            }
            heard.add(call.toString());
            return null;
        }));
    }

    /** Gives the ad one integration handled by the wrap, as its load does once the registry hands the wrap. */
    static APADIntegrationHandler load(APBaseAD ad, WrapADBase wrap) {
        APADIntegrationHandler.IntegrationConfig ic = new APADIntegrationHandler.IntegrationConfig();
        ic.placementId = "p1";
        APADIntegrationHandler h = new APADIntegrationHandler("s1", ic);
        ad.loader = ad.new Loader(new AdConfigUtils.SlotConfig());
        ad.loader.reset("r1");
        ad.loader.handlers.add(h);
        if (wrap != null) {
            h.ad = h.wrapAd = wrap;
            ad.onWrapReady(h, wrap);
        } else {
            h.loadState = APADIntegrationHandler.APIntegrationLoadState.LOAD_SUCCESS;
        }
        ad.onHandlerReadyCheck();
        idle(500);
        return h;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static DynamicConfig present() {
        return new DynamicConfig() {
            @Override
            public String getClassName() {
                return String.class.getName();
            }
        };
    }

    static class NativeWrap extends AdNativeWrapBase {
        List<View> bound;

        NativeWrap() {
            setDynamicConfig(present());
        }

        protected void initSdk(String appId, String appKey, InitCallback callback) {
            callback.onSuccess();
        }

        protected void createNetworkAd(AdConfig2 config) {
        }

        protected void loadNetworkAd() {
            callbackThirdAdFillAndLoadSuccess(null);
        }

        protected String realGetTitle() {
            return "title";
        }

        protected String realGetDesc() {
            return null;
        }

        protected String realGetIconUrl() {
            return null;
        }

        protected String realGetImageUrl() {
            return null;
        }

        protected String realGetActionText() {
            return null;
        }

        protected APNativeVideoController realGetVideoController() {
            return null;
        }

        protected boolean realIsVideoADType() {
            return false;
        }

        protected void realBindAdToView(APAdNativeAdContainer container, List<View> views) {
            bound = views;
        }
    }

    static class VideoWrap extends AdVideoWrapBase {
        VideoWrap() {
            setDynamicConfig(present());
        }

        protected void initSdk(String appId, String appKey, InitCallback callback) {
            callback.onSuccess();
        }

        protected void createNetworkAd(AdConfig2 config) {
        }

        protected void loadNetworkAd() {
            callbackThirdAdFillAndLoadSuccess(null);
        }

        public boolean realIsReady() {
            return true;
        }
    }

    /** Shown, it reports a rendered exposure and starts the countdown, as a self-rendered splash does. */
    static class SplashWrap extends AdSplashWrapBase {
        SplashWrap() {
            setDynamicConfig(present());
        }

        protected void initSdk(String appId, String appKey, InitCallback callback) {
            callback.onSuccess();
        }

        protected void createNetworkAd(AdConfig2 config) {
        }

        protected void loadNetworkAd() {
            callbackThirdAdFillAndLoadSuccess(null);
        }

        public View getAdView() {
            return null;
        }

        @Override
        public void showNetworkAd() throws Exception {
            super.showNetworkAd();
            callbackAdExposure(null, true);
            startTimer();
        }
    }

    /** A banner wrap with no dynamic config: its construction fails. */
    static class FailingBannerWrap extends AdBannerWrapBase {
        protected void initSdk(String appId, String appKey, InitCallback callback) {
        }

        protected void createNetworkAd(AdConfig2 config) {
        }

        protected void loadNetworkAd() {
        }

        public View getAdView() {
            return null;
        }
    }
}
