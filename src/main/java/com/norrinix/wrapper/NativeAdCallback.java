/*
 * Adapts one TTNativeAd from a native load to the SimpleNativeAdCallBack contract used by the
 * loader for rendering, release, feedback and bidding. NativeAdListener2 creates one instance per
 * ad and passes itself as parent. The parent's requester and policy feed the static
 * TTSDKWrapper.TTAdRequester helpers that render the view and send negative feedback. All
 * instances from one load share the same list, while ad, adInfo and miitInfo are per instance.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdInfo;
import com.norrinix.GroMoreAppMiitInfo;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

import java.util.List;

public class NativeAdCallback extends SimpleNativeAdCallBack {

    public final TTNativeAd ad;

    public final AdInfo adInfo;

    /**
     * Shared by every callback created from the same load; only isNativeAdLoaded reads it.
     */
    public final List<TTNativeAd> list;

    public final NativeAdListener2 parent;

    /**
     * Stays null when the SDK ad had no compliance info, and getAppMiitInfo then returns null.
     */
    public final GroMoreAppMiitInfo miitInfo;

    public NativeAdCallback(NativeAdListener2 parent, AdInfo adInfo, TTNativeAd ad, List<TTNativeAd> list, GroMoreAppMiitInfo groMoreAppMiitInfo) {
        this.parent = parent;
        this.adInfo = adInfo;
        this.ad = ad;
        this.list = list;
        this.miitInfo = groMoreAppMiitInfo;
    }

    @Override
    public synchronized void releaseAd() {
        Logger.debug(TTSDKWrapper.getTag(), "releaseAd nothing");
        // Destroys the underlying SDK ad, synchronized on this callback as are resumeVideo and
        // isNativeAdLoaded.
        ad.destroy();
    }

    @Override
    public synchronized void resumeVideo() {
        Logger.debug(TTSDKWrapper.getTag(), "resumeVideo nothing");
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        // True while the shared load list has any entry; releasing this ad does not alter the
        // answer.
        return list != null && list.size() > 0;
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return miitInfo;
    }

    @Override
    public void negativeFeedback() {
        // The view held by the base class is passed with this ad and its AdInfo to the requester's
        // feedback helper.
        TTSDKWrapper.TTAdRequester.handleNegativeFeedback(parent.requester, getAdView(), adInfo, ad);
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener nativeAdRenderListener) {
        Logger.debug(TTSDKWrapper.getTag(), "requestNativeAd renderAdView");
        Preconditions.checkNotNull(context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
        // Destroyed ads are checked before shown ones; either case returns null and nothing is
        // rendered.
        if (isDestroyed()) {
            Logger.debug(TTSDKWrapper.getTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }
        if (isAdShown) {
            Logger.debug(TTSDKWrapper.getTag(), "requestNativeAd renderAdView isAdShown return null");
            return null;
        }
        TTSDKWrapper.TTAdRequester requester = parent.requester;
        // Rendering is delegated with this callback and the parent's policy, so the helper can
        // report back through both.
        return TTSDKWrapper.TTAdRequester.renderAdView(requester, context, ad, parent.policy, adInfo, nativeViewBinder, this, nativeAdRenderListener);
    }

    @Override
    public boolean isAdValidity() {
        // Uses the base class validity check with the fixed value 60.
        return isAdValidity(60);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.debug(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // Price is set first, then win is called with the second price, each widened to double,
        // e.g. 80 gives setPrice(80.0).
        ad.setPrice((double) price);
        ad.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        Logger.debug(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        // The reason code becomes a string such as "5" for 5; adnId is logged only and null is
        // passed as the last argument.
        ad.loss((double) price, String.valueOf(reason), null);
    }
}
