/*
 * Receives the result of a native feed ad request from the ad SDK and turns each loaded ad into an
 * AdInfo in the requester's batch. Both callbacks first mark the requester finished and then check
 * whether the request has expired. On an expired success every AdInfo is still built, but the
 * batch is only reported as an event rather than handed to the load listener. Each ad gets an
 * AdInfo from the requester, is parsed into it, and gets a GroMoreNativeAdCallback registered on
 * it before being added to the batch.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.GroMoreAppMiitInfo;
import com.norrinix.Logger;
import com.norrinix.loader.policy.NativePolicy;

import java.util.List;

/**
 * 聚合信息流广告回调接口
 */
public class GroMoreFeedAdListener implements TTAdNative.FeedAdListener {

    public final NativePolicy policy;
    public final Activity activity;
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public final AdRequestHelper.AdBatch adBatch;

    public GroMoreFeedAdListener(GroMoreSDKWrapper.GroMoreAdRequester requester,
        Activity activity, NativePolicy policy,
        AdRequestHelper.AdBatch adBatch) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.adBatch = adBatch;
    }

    @Override
    public void onError(int code, String message) {
        Logger.e(GroMoreSDKWrapper.getLogTag(), "requestNativeFeedAd onError, code : " + code + " ,message : " + message);

        // Set before the expiry branch, so it holds on both the expired and the normal failure
        // path.
        requester.finished = true;
        if (requester.isExpired()) {
            requester.onRequestExpiredFailure();
            return;
        }

        requester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        requester.finished = true;

        // A null or empty list, or a null first element, is reported as no ad and creates no
        // AdInfo.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            this.requester.onNoAd(activity);
            return;
        }

        // Read once and reused after the loop, so the final report-or-deliver choice matches the
        // onSuccessExpired call made here.
        boolean expired = requester.isExpired();
        if (expired) {
            requester.onSuccessExpired();
        }

        Logger.d(GroMoreSDKWrapper.getLogTag(), "requestNativeFeedAd onFeedAdLoad adSize : " + list.size());

        for (TTFeedAd ttFeedAd : list) {
            Logger.d(GroMoreSDKWrapper.getLogTag(), "requestNativeFeedAd onFeedAdLoad ttFeedAd : " + ttFeedAd);

            AdInfo adInfo = requester.ad.createAdInfo();
            GroMoreAppMiitInfo groMoreAppMiitInfo = null;
            // Only interaction type 4 gets action type 2 and an app info object; other ads pass
            // null to the parser and to the callback.
            if (4 == ttFeedAd.getInteractionType()) {
                // 下载类广告
                adInfo.setActionType(2);
                groMoreAppMiitInfo = new GroMoreAppMiitInfo();
            }

            GroMoreSDKWrapper.GroMoreAdRequester.callParseNativeAd(this.requester, ttFeedAd, adInfo, groMoreAppMiitInfo);

            // Each callback keeps this listener, its own ad and the whole list, and is registered
            // on the AdInfo it was built for.
            new GroMoreNativeAdCallback(this, adInfo,
                ttFeedAd, list, groMoreAppMiitInfo)
                .registerAdInfo(adInfo);

            adBatch.addAdInfo(adInfo);
        }

        // An expired batch is only reported, never marked successful. Otherwise the batch is
        // marked successful and delivered once, after every ad has been added.
        if (expired) {
            this.requester.reportEvent(adBatch);
        } else {
            adBatch.setSuccess(true);
            this.requester.listener.onAdLoaded(activity, adBatch.getResult());
        }
    }

}
