/*
 * Wraps a rewarded ad as a video ad inside the AdVideoWrapBase lifecycle. Init, load and show go
 * to JniLib1741142431 with fixed int tags. The load callback and the callback classes in this
 * package report back through the public static helpers. Those helpers hold the only writes to the
 * stored RewardedAd and to the ready flag that realIsReady returns, so readiness changes only when
 * setReady runs. createNetworkAd does nothing.
 */
package com.zalnorex.sdk.ad.platform.gam;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.zalnorex.sdk.ad.base.AdLoadParams;
import com.zalnorex.sdk.ad.base.InitCallback;
import com.zalnorex.sdk.ad.base.video.AdVideoWrapBase;
import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class VideoAd extends AdVideoWrapBase {
    @Keep
    public static class RewardCallback implements OnUserEarnedRewardListener {
        public RewardCallback() {
            JniLib1741142431.cV(this, 1970);
        }

        @Keep
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        }
    }
    @Keep
    public class LoadCallback extends RewardedAdLoadCallback {
        @Override
        @Keep
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            JniLib1741142431.cV(this, rewardedAd, 1973);
        }

        @Keep
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            JniLib1741142431.cV(this, loadAdError, 1972);
        }
    }
    private RewardedAd rewardedAd = null;
    /**
     * False until setReady stores true; realIsReady returns it unchanged.
     */
    private boolean ready = false;

    // Static helpers through which the callback classes reach this ad's state and base callbacks.
    public static RewardedAd setRewardedAd(VideoAd ad, RewardedAd rewardedAd) {
        ad.rewardedAd = rewardedAd;
        return rewardedAd;
    }

    public static void notifyExposure(VideoAd ad) {
        ad.callbackAdExposure(null);
    }

    public static void notifyClose(VideoAd ad) {
        ad.callbackAdClose(null);
    }

    public static void notifyComplete(VideoAd ad) {
        ad.callbackAdVideoComplete(null);
    }

    public static void notifyFillSuccess(VideoAd ad) {
        ad.callbackThirdAdFillAndLoadSuccess(null);
    }

    @Override
    public boolean realIsReady() {
        return ready;
    }

    public static void notifyClicked(VideoAd ad) {
        ad.callbackAdClicked(null);
    }

    public static void notifyLoadFailed(VideoAd ad, String message) {
        ad.callbackAdRequestOrLoadFailed(null, message, true);
    }

    public static void notifyExposureFailed(VideoAd ad, String message) {
        ad.callbackAdExposureFailed(message);
    }

    /**
     * Returns the value it wrote, so the call can serve as an expression.
     */
    public static boolean setReady(VideoAd ad, boolean ready) {
        ad.ready = ready;
        return ready;
    }

    // The remaining work is implemented in native code.
    @Override
    public void initSdk(String appId, String appKey, InitCallback callback) {
        JniLib1741142431.cV(this, appId, appKey, callback, 1974);
    }

    @Override
    public void createNetworkAd(AdLoadParams params) throws Exception {

    }

    @Override
    public void loadNetworkAd() throws Exception {
        JniLib1741142431.cV(this, 1975);
    }

    @Override
    public void showNetworkAd() throws Exception {
        JniLib1741142431.cV(this, 1976);
    }




}
