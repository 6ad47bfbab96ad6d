/*
 * Adapts one loaded Tanx feed express ad to the host's NativeExpressAdCallBack contract.
 * ExpressFeedLoadListener.onLoaded builds one instance per ad, pairing the SDK ad with its AdInfo
 * and AdInfoBase. Through feedListener the callback reaches the requester (owner), its policy, the
 * shared loader and the wrapper's application context. renderView reports success to the
 * requester, and getExpressAdView dispatches a RenderEvent before handing out the SDK view. Bid
 * outcomes go back to the SDK ad as a TanxBiddingInfo, and releaseAd destroys the loader.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.norrinix.AdInfo;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.RenderEvent;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

public class ExpressAdCallback extends NativeExpressAdCallBack {
    /**
     * The listener that created this callback; onLoaded passes the same instance to every ad of
     * one load, so its owner, policy and adLoader are shared across that batch.
     */
    public final ExpressFeedLoadListener feedListener;
    public final ITanxFeedExpressAd feedExpressAd;
    public final AdInfoBase adInfoBase;
    public final AdInfo adInfo;

    public ExpressAdCallback(ExpressFeedLoadListener feedListener, ITanxFeedExpressAd feedExpressAd,
            AdInfoBase adInfoBase, AdInfo adInfo) {
        this.feedListener = feedListener;
        this.feedExpressAd = feedExpressAd;
        this.adInfoBase = adInfoBase;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfoBase getAdInfo() {
        Logger.d(TanxSDKWrapper.getTag(),"requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        return adInfoBase;
    }

    @Override
    public View getExpressAdView() {
        Logger.d(TanxSDKWrapper.getTag(),"requestFeedAd renderAdView");
        // The context check runs before the destroyed test, so a missing application context is
        // caught even for a destroyed ad.
        Preconditions.checkNotNull(feedListener.owner.wrapper.appContext, "context不能为null");
        // A destroyed callback returns null and dispatches no RenderEvent, so callers must be
        // ready for a null view.
        if (isDestroyed()) {
            Logger.d(TanxSDKWrapper.getTag(),"requestNativeAd renderAdView isDestroyed return null");
            return null;
        } else {
            // A RenderEvent is dispatched on every call that hands out a view, before the SDK is
            // asked for that view.
            EventDispatcher.getInstance().dispatch(feedListener.owner.wrapper.appContext, new RenderEvent(adInfo));
            return feedExpressAd.getAdView();
        }
    }

    @Override
    public String getUUID() {
        Logger.d(TanxSDKWrapper.getTag(),"requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        return adInfoBase.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public void releaseAd() {
        Logger.d(TanxSDKWrapper.getTag(),"requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        // The loader belongs to the shared load listener, so releasing any one callback from a
        // batch calls destroy on the loader used by all of them.
        if (feedListener.adLoader != null) {
            feedListener.adLoader.destroy();
        }
        if (isDestroyed()) {
            Logger.d(TanxSDKWrapper.getTag(),"requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
        }
    }

    @Override
    public void renderView() {
        Logger.d(TanxSDKWrapper.getTag(),"requestExpressFeedAd nativeExpressAdCallBack.renderView");
        if (isDestroyed()) {
            Logger.d(TanxSDKWrapper.getTag(),"requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
            return;
        }
        // Success goes to the requester together with the listener taken from the policy supplied
        // at request time.
        feedListener.owner.notifyRenderSuccess(this, feedListener.policy.getListener(), adInfo);
    }

    @Override
    public void sendLossNotification(int price, int lossReason, String adnId) {
        Logger.d(TanxSDKWrapper.getTag(),"requestFeedAd#sendLossNotification"
                + " price: " + price
                + ", reason: " + lossReason
                + ", adnId: " + adnId);
        // Only a false bid result reaches the SDK; price, lossReason and adnId are used only in
        // the log line above.
        TanxBiddingInfo biddingResult = new TanxBiddingInfo();
        biddingResult.setBidResult(false);
        feedExpressAd.setBiddingResult(biddingResult);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TanxSDKWrapper.getTag(),"requestFeedAd#sendWinNotification"
                + " price: " + price
                + ", secondPrice: " + secondPrice);
        TanxBiddingInfo biddingResult = new TanxBiddingInfo();
        biddingResult.setBidResult(true);
        // The SDK is given the second price as the win price, not this ad's own bid: price 500
        // with secondPrice 420 sets a win price of 420.
        biddingResult.setWinPrice(secondPrice);
        feedExpressAd.setBiddingResult(biddingResult);
    }

    @Override
    public void setDislikeContext(Activity activity) {
        if (isDestroyed()) {
            Logger.d(TanxSDKWrapper.getTag(),"requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
        }
    }

    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener onDislikeListener) {
        if (isDestroyed()) {
            Logger.d(TanxSDKWrapper.getTag(),"requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
        }
    }
}
