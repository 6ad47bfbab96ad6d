// Stand-in for the CSJ ad SDK's TTAdNative (com.bytedance.sdk.openadsdk): plain behaviour for the plug-in's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int EMPTY_CODE_ID = 4001;
    private static final String EMPTY_CODE_ID_MSG = "codeId is empty";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        if (listener == null) {
            return;
        }
        if (!slot.hasCodeId()) {
            AdHost.postMain(() -> listener.onSplashLoadFail(new CSJAdError(EMPTY_CODE_ID, EMPTY_CODE_ID_MSG)));
            return;
        }
        CSJSplashAd ad = new CSJSplashAd();
        AdHost.postMain(() -> listener.onSplashLoadSuccess(ad));
        AdHost.postMain(() -> listener.onSplashRenderSuccess(ad));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (listener == null) {
            return;
        }
        if (!slot.hasCodeId()) {
            AdHost.postMain(() -> listener.onError(EMPTY_CODE_ID, EMPTY_CODE_ID_MSG));
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
        }
        AdHost.postMain(() -> listener.onNativeExpressAdLoad(ads));
    }

    /** Feed ads: large-image TTFeedAds, adCount of them (at least one). */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (listener == null) {
            return;
        }
        if (!slot.hasCodeId()) {
            AdHost.postMain(() -> listener.onError(EMPTY_CODE_ID, EMPTY_CODE_ID_MSG));
            return;
        }
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTFeedAd(context, slot, i, 3));
        }
        AdHost.postMain(() -> listener.onFeedAdLoad(ads));
    }

    /** Draw (vertical video) ads, adCount of them (at least one). */
    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        if (listener == null) {
            return;
        }
        if (!slot.hasCodeId()) {
            AdHost.postMain(() -> listener.onError(EMPTY_CODE_ID, EMPTY_CODE_ID_MSG));
            return;
        }
        List<TTDrawFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTDrawFeedAd(context, slot, i));
        }
        AdHost.postMain(() -> listener.onDrawFeedAdLoad(ads));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        if (!slot.hasCodeId()) {
            AdHost.postMain(() -> listener.onError(EMPTY_CODE_ID, EMPTY_CODE_ID_MSG));
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        AdHost.postMain(() -> listener.onFullScreenVideoAdLoad(ad));
        AdHost.postMain(listener::onFullScreenVideoCached);
        AdHost.postMain(() -> listener.onFullScreenVideoCached(ad));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        if (!slot.hasCodeId()) {
            AdHost.postMain(() -> listener.onError(EMPTY_CODE_ID, EMPTY_CODE_ID_MSG));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        AdHost.postMain(() -> listener.onRewardVideoAdLoad(ad));
        AdHost.postMain(listener::onRewardVideoCached);
        AdHost.postMain(() -> listener.onRewardVideoCached(ad));
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
