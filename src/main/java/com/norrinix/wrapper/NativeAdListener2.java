/*
 * Receives the SDK's native load result for one request and routes it to either a failure path or
 * a batch of loaded ads. Each callback sets requester.finished, then uses requester.isExpired() to
 * choose between the expired handling and the normal listener callbacks. On success every
 * TTNativeAd gets a fresh AdInfo and a NativeAdCallback, and all AdInfo objects are added to the
 * batch before it is reported or passed to handleExpiredBatch.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.GroMoreAppMiitInfo;
import com.norrinix.Logger;
import com.norrinix.loader.policy.NativePolicy;

import java.util.List;

public class NativeAdListener2 implements TTAdNative.NativeAdListener {

    public final AdRequestHelper.AdBatch batch;

    public final Activity activity;

    public final NativePolicy policy;

    public final TTSDKWrapper.TTAdRequester requester;

    public NativeAdListener2(TTSDKWrapper.TTAdRequester requester, Activity activity, NativePolicy policy, AdRequestHelper.AdBatch batch) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.batch = batch;
    }

    @Override
    public void onError(int code, String message) {
        Logger.error(TTSDKWrapper.getTag(), "requestNativeAd onError, code : " + code + " ,message : " + message);
        // Finished is recorded on every path, ahead of the expiry check.
        requester.finished = true;
        if (requester.isExpired()) {
            requester.onRequestExpiredFailure();
        } else {
            requester.onAdLoadFailedCallback(activity, code, message);
        }
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        requester.finished = true;
        // Null list, empty list or a null first element is treated as no fill; later elements are
        // not checked for null.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            requester.onNoAd(activity);
            return;
        }
        // Read once so that the onSuccessExpired call and the branch after the loop see the same
        // expiry state.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.onSuccessExpired();
        }
        Logger.debug(TTSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad adSize : " + list.size());
        for (TTNativeAd nativeAd : list) {
            AdInfo adInfo = requester.ad.createAdInfo();
            GroMoreAppMiitInfo groMoreAppMiitInfo = null;
            // A GroMoreAppMiitInfo exists only when the ad has compliance info; fillAdInfo
            // otherwise gets null.
            if (nativeAd.getComplianceInfo() != null) {
                groMoreAppMiitInfo = new GroMoreAppMiitInfo();
            }
            TTSDKWrapper.TTAdRequester.fillAdInfo(requester, nativeAd, adInfo, groMoreAppMiitInfo);
            // The callback is linked to its AdInfo by registerAdInfo and is not referenced
            // elsewhere in this method.
            new NativeAdCallback(this, adInfo, nativeAd, list, groMoreAppMiitInfo).registerAdInfo(adInfo);
            batch.addAdInfo(adInfo);
        }
        // An expired batch is never marked succeeded and never reaches onAdLoaded.
        if (isExpired) {
            requester.handleExpiredBatch(batch);
            return;
        }
        // Every ad from the list is already in the batch when it is marked successful and handed
        // to the listener.
        batch.setSuccess(true);
        requester.listener.onAdLoaded(activity, batch.getResult());
    }
}
