/*
 * Receives the outcome of a Tanx feed express ad load and turns it into host results for the
 * TanxAdRequester that started it. Each outcome first marks the requester finished and then checks
 * whether the request has expired. Errors and timeouts on an expired request go to
 * onRequestExpiredFailure instead of the failure callbacks. On success, each SDK ad gets a fresh
 * AdInfo, an AdInfoBase built from it and an ExpressAdCallback, and is bound to the requester and
 * added to the shared AdBatch. A live batch is marked successful and delivered to the requester's
 * listener; an expired one is only reported, with each priced ad told it lost.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxError;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.EventDispatcher;
import com.norrinix.LossEvent;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.policy.NativeExpressPolicy;

import java.util.List;

public class ExpressFeedLoadListener
        implements ITanxAdLoader.OnAdLoadListener<ITanxFeedExpressAd> {
    public final TanxSDKWrapper.TanxAdRequester owner;
    public final Activity activity;
    public final NativeExpressPolicy policy;
    public final ITanxAdLoader adLoader;
    public final AdRequestHelper.AdBatch adBatch;

    public ExpressFeedLoadListener(TanxSDKWrapper.TanxAdRequester requester, Activity activity,
            NativeExpressPolicy policy, ITanxAdLoader adLoader, AdRequestHelper.AdBatch adBatch) {
        owner = requester;
        this.activity = activity;
        this.policy = policy;
        this.adLoader = adLoader;
        this.adBatch = adBatch;
    }

    @Override
    public void onError(TanxError tanxError) {
        Logger.e(TanxSDKWrapper.getTag(),"requestExpressFeedAd#onError"
                        + ", code: " + tanxError.getCode()
                        + ", message: " + tanxError.getMessage()
                        + ", reqId: " + tanxError.getReqId());
        // finished is set before the expiry check, so the requester sees the request as done
        // whichever path follows.
        owner.finished = true;
        if (owner.isExpired()) {
            owner.onRequestExpiredFailure();
            return;
        }
        owner.onAdLoadFailedCallback(activity, tanxError.getCode(), tanxError.getMessage());
    }

    @Override
    public void onLoaded(List<ITanxFeedExpressAd> ads) {
        owner.finished = true;
        // A null or empty list, or a null first ad, goes straight to onNoAd.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            owner.onNoAd(activity);
        } else {
            // Expiry is read once and reused for every ad and for the final delivery choice, so
            // all ads of one batch are treated alike.
            boolean isExpired = owner.isExpired();
            if (isExpired) {
                owner.onSuccessExpired();
            }
            for (ITanxFeedExpressAd iTanxFeedExpressAd : ads) {
                AdInfo adInfo = owner.ad.createAdInfo();

                AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(adInfo);

                // The price is cast to int, so a fractional price is truncated (123.9 becomes
                // 123). Only a positive result sets the ecpm; an ad priced at zero keeps its
                // AdInfo default and is never sent a loss notification.
                int ecpm = (int) iTanxFeedExpressAd.getBiddingInfo().getAdPrice();
                Logger.d(TanxSDKWrapper.getTag(),"requestFeedAd onFeedAdLoad. ECPM: " + ecpm);

                if (ecpm > 0) {
                    adInfo.setEcpm(ecpm);

                    if (isExpired) {
                        // 通知Tanx该ad竞停标失败
                        Logger.d(TanxSDKWrapper.getTag(),"requestFeedAd onFeedAdLoad. sendLossNotification ECPM: " + ecpm);
                        TanxBiddingInfo biddingResult = new TanxBiddingInfo();
                        biddingResult.setBidResult(false);
                        iTanxFeedExpressAd.setBiddingResult(biddingResult);
                        // Besides the SDK-side loss, a LossEvent for this AdInfo is dispatched
                        // through the app context with code 101.
                        EventDispatcher.getInstance().dispatch(owner.wrapper.appContext, new LossEvent(adInfo, 101));
                    }
                }

                ExpressAdCallback callback = new ExpressAdCallback(
                        ExpressFeedLoadListener.this, iTanxFeedExpressAd, adInfoBase, adInfo);
                // The AdInfo is registered on the callback before the requester binds it and
                // before it joins the batch.
                callback.registerAdInfo(adInfo);

                owner.bindExpressListener(adInfo, iTanxFeedExpressAd, policy, callback);

                adBatch.addAdInfo(adInfo);
            }

            if (isExpired) {
                // An expired batch is only reported; setSuccess and onAdLoaded are skipped, so the
                // caller never receives these ads.
                owner.reportEvent(adBatch);
            } else {
                adBatch.setSuccess(true);
                owner.listener.onAdLoaded(activity, adBatch.getResult());
            }
        }
    }

    @Override
    public void onTimeOut() {
        Logger.d(TanxSDKWrapper.getTag(),"onTimeOut");
        owner.finished = true;
        if (owner.isExpired()) {
            owner.onRequestExpiredFailure();
            return;
        }
        // A timeout carries fixed codes and a fixed message rather than an SDK error.
        owner.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                "AD_LOAD_FAILED_TIMEOUT",
                "ad request failed, and has expired");
    }
}
