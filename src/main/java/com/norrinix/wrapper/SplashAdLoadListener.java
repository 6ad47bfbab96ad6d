package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxError;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.LossEvent;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;

import java.util.List;

/**
 * Handles the Tanx splash result. The first ad's view goes on the AdInfo as its callback; the
 * loader takes it from there and adds it to the app's container. Its events reach the app's
 * SplashAdListener through SplashAdListener2.
 */
public class SplashAdLoadListener
        implements ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd> {
    public final TanxSDKWrapper.TanxAdRequester owner;
    public final SplashAdSize size;
    public final Activity activity;
    public final SplashAdListener listener;
    public final SplashPolicy policy;
    public final AdRequestHelper.AdBatch batch;

    public SplashAdLoadListener(TanxSDKWrapper.TanxAdRequester requester, SplashAdSize size,
            Activity activity, SplashAdListener listener, SplashPolicy policy,
            AdRequestHelper.AdBatch batch) {
        owner = requester;
        this.size = size;
        this.activity = activity;
        this.listener = listener;
        this.policy = policy;
        this.batch = batch;
    }

    @Override
    public void onError(TanxError tanxError) {
        Logger.e(TanxSDKWrapper.getTag(), "requestSplashAd#onError"
                + ", code: " + tanxError.getCode()
                + ", message: " + tanxError.getMessage()
                + ", reqId: " + tanxError.getReqId());
        owner.finished = true;
        if (owner.isExpired()) {
            owner.onRequestExpiredFailure();
            return;
        }
        owner.onAdLoadFailedCallback(activity, tanxError.getCode(), tanxError.getMessage());
    }

    @Override
    public void onLoaded(List<ITanxSplashExpressAd> ads) {
        owner.finished = true;
        // Only the first ad is shown; a null or empty list, or a null first ad, is no ad.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            owner.onNoAd(activity);
            return;
        }
        ITanxSplashExpressAd splashAd = ads.get(0);
        boolean isExpired = owner.isExpired();
        if (isExpired) {
            owner.onSuccessExpired();
        }
        AdInfo adInfo = owner.ad.createAdInfo();
        adInfo.setSize(size.width, size.height);
        int ecpm = (int) splashAd.getBiddingInfo().getAdPrice();
        Logger.d(TanxSDKWrapper.getTag(), "requestSplashAd onLoaded. ECPM: " + ecpm);
        if (ecpm > 0) {
            adInfo.setEcpm(ecpm);
            // A priced ad that arrives after expiry is marked to Tanx as a lost bid.
            if (isExpired) {
                TanxBiddingInfo biddingResult = new TanxBiddingInfo();
                biddingResult.setBidResult(false);
                splashAd.setBiddingResult(biddingResult);
                EventDispatcher.getInstance().dispatch(owner.wrapper.appContext, new LossEvent(adInfo, 101));
            }
        }

        splashAd.setOnSplashAdListener(new SplashAdListener2(new SplashAdHolder(this, adInfo)));
        View view = splashAd.getAdView();
        adInfo.setCallback(view);
        batch.addAdInfo(adInfo);
        if (isExpired) {
            owner.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            owner.listener.onAdLoaded(activity, batch.getResult());
        }
    }

    @Override
    public void onTimeOut() {
        Logger.e(TanxSDKWrapper.getTag(), "requestSplashAd onTimeOut");
        owner.finished = true;
        if (owner.isExpired()) {
            owner.onRequestExpiredFailure();
            return;
        }
        owner.onAdRequestFailedCallback(activity, "REQUEST_TIMEOUT", "1", "tanx splash request time out");
    }
}
