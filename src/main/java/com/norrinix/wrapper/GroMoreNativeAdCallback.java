/*
 * Adapts one loaded feed ad to the loader's native ad callback. It holds the SDK ad, the full list
 * it arrived in, the listener that created it (used for the requester and the render policy), its
 * AdInfo and the optional app info. renderAdView builds a new GdtFrameLayout and has the requester
 * inflate the ad into it. getAdView and negativeFeedback then use that same layout, so before a
 * successful render they get null. Bidding results are forwarded to the ad with prices converted
 * to double, and releaseAd destroys the ad.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdInfo;
import com.norrinix.GroMoreAppMiitInfo;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.GdtFrameLayout;

import java.util.List;

/**
 * GroMore Feed原生广告回调
 */
public class GroMoreNativeAdCallback
        extends SimpleNativeAdCallBack {

    public final TTFeedAd ad;
    /**
     * Raw list holding the whole batch, not just this ad; isNativeAdLoaded is true while it is
     * non-null and non-empty.
     */
    public final List list;
    public final GroMoreFeedAdListener feedAdListener;
    /**
     * Null until renderAdView succeeds; each successful render replaces it with a new layout.
     */
    public GdtFrameLayout gdtFrameLayout;
    public final AdInfo adInfo;
    /**
     * Null for ads that are not download ads, so getAppMiitInfo returns null for them.
     */
    public final GroMoreAppMiitInfo appMiitInfo;

    public GroMoreNativeAdCallback(
        GroMoreFeedAdListener feedAdListener, AdInfo adInfo, TTFeedAd ad,
        List list, GroMoreAppMiitInfo appMiitInfo) {
        this.feedAdListener = feedAdListener;
        this.adInfo = adInfo;
        this.ad = ad;
        this.list = list;
        this.appMiitInfo = appMiitInfo;
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        return this.list != null && this.list.size() > 0;
    }

    @Override
    public View getAdView() {
        Logger.d(GroMoreSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView gdtParent is null? "
            + (gdtFrameLayout == null));

        return gdtFrameLayout;
    }

    @Override
    public void sendWinNotification(int winnerPrice, int secPrice) {

        Logger.d(GroMoreSDKWrapper.getLogTag(), "requestNativeFeedAd#sendWinNotification. price: "
            + winnerPrice + ", secondPrice: " + secPrice);
        // The winning price is set before win is called with the second price. For example, (500,
        // 300) sets the price to 500.0 and then calls win(300.0).
        ad.setPrice((double) winnerPrice);
        ad.win((double) secPrice);
    }

    @Override
    public void sendLossNotification(int winnerPrice, int lossReason, String adnId) {
        Logger.d(GroMoreSDKWrapper.getLogTag(), "requestNativeFeedAd#sendLossNotification. price: "
            + winnerPrice + ", reason: " + lossReason + ", adnId: " + adnId);
        // The loss reason is passed as its decimal string, so 2 becomes "2"; the third argument is
        // null and adnId is only logged.
        ad.loss((double) winnerPrice, String.valueOf(lossReason), null);
    }

    @Override
    public boolean isAdValidity() {
        // Uses the fixed argument 60 for the inherited validity check.
        return isAdValidity(60);
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    @Override
    public synchronized void resumeVideo() {
        Logger.d(GroMoreSDKWrapper.getLogTag(), "resumeVideo nothing");
    }

    @Override
    public synchronized void releaseAd() {
        Logger.d(GroMoreSDKWrapper.getLogTag(), "releaseAd nothing");

        // The SDK ad is destroyed here, while gdtFrameLayout keeps whatever value it had.
        ad.destroy();
    }

    @Override
    public void negativeFeedback() {
        // getAdView() is null if renderAdView has not yet produced a layout.
        GroMoreSDKWrapper.GroMoreAdRequester.callShowNegativeFeedback(this.feedAdListener.requester, getAdView(), adInfo,
            this.ad);
    }

    @Override
    public View renderAdView(Context context,
                             NativeViewBinder nativeViewBinder,
                             NativeAdRenderListener renderListener) {
        Logger.d(GroMoreSDKWrapper.getLogTag(), "requestNativeFeedAd renderAdView");
        // A null context or binder fails here before any field is changed.
        Preconditions.checkNotNull(context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

        // A destroyed or already shown ad returns null without building a layout, so getAdView
        // keeps its previous value.
        if (isDestroyed()) {
            Logger.d(GroMoreSDKWrapper.getLogTag(),
                    "requestNativeFeedAd renderAdView isDestroyed return null");
            return null;
        }

        if (isAdShown) {
            Logger.d(GroMoreSDKWrapper.getLogTag(),
                    "requestNativeFeedAd renderAdView isAdShown return null");
            return null;
        }

        // A new container is built on every render, and the field drops any earlier one.
        gdtFrameLayout = new GdtFrameLayout(context);

        // The requester inflates the ad into the container using the listener's policy, and
        // receives this callback and renderListener.
        GroMoreSDKWrapper.GroMoreAdRequester.callInflateNativeAdView(this.feedAdListener.requester, context,
                gdtFrameLayout, this.ad,
                this.feedAdListener.policy, adInfo, nativeViewBinder,
                this, renderListener);

        return gdtFrameLayout;
    }
}
