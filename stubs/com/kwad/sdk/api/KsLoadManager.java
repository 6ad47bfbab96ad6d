// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads without a network. A scene whose posId is above 0 answers, posted to the main thread,
 * through the success callback(s) with adNum ads (at least 1) made from the scene; a "result"
 * callback comes before the "load" one. posId 0 (or below) answers onError(40003, ...).
 */
public class KsLoadManager {
    static final int ERROR_POS_ID_EMPTY = 40003;
    static final String ERROR_POS_ID_EMPTY_MSG = "posId is empty";

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    KsLoadManager() {
    }

    /** Posts the empty-posId error and returns false when the scene has no usable posId. */
    private static boolean accept(KsScene scene, ErrorSink sink) {
        if (scene != null && scene.posId > 0) {
            return true;
        }
        KsUi.post(() -> sink.onError(ERROR_POS_ID_EMPTY, ERROR_POS_ID_EMPTY_MSG));
        return false;
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        if (listener == null || !accept(scene, listener::onError)) {
            return;
        }
        final List<KsNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.count(); i++) {
            ads.add(new KsNativeAd(scene, i));
        }
        KsUi.post(() -> listener.onNativeAdLoad(ads));
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        if (listener == null || !accept(scene, listener::onError)) {
            return;
        }
        final List<KsFullScreenVideoAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.count(); i++) {
            ads.add(new KsFullScreenVideoAd(scene));
        }
        KsUi.post(() -> {
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        if (listener == null || !accept(scene, listener::onError)) {
            return;
        }
        final List<KsInterstitialAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.count(); i++) {
            ads.add(new KsInterstitialAd(scene));
        }
        KsUi.post(() -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        if (listener == null || !accept(scene, listener::onError)) {
            return;
        }
        final List<KsRewardVideoAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.count(); i++) {
            ads.add(new KsRewardVideoAd(scene));
        }
        KsUi.post(() -> {
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    /** A splash load answers with one ad whatever adNum says. */
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        if (listener == null || !accept(scene, listener::onError)) {
            return;
        }
        final KsSplashScreenAd ad = new KsSplashScreenAd(scene);
        KsUi.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(ad);
        });
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        if (listener == null || !accept(scene, listener::onError)) {
            return;
        }
        final List<KsFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.count(); i++) {
            ads.add(new KsFeedAd(scene));
        }
        KsUi.post(() -> listener.onFeedAdLoad(ads));
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        if (listener == null || !accept(scene, listener::onError)) {
            return;
        }
        final List<KsDrawAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.count(); i++) {
            ads.add(new KsDrawAd(scene));
        }
        KsUi.post(() -> listener.onDrawAdLoad(ads));
    }
}
