/*
 * Adapts a Bees rewarded ad, held as a RewardedAd, to AdVideoWrapBase. Init, load and show go
 * through JniLib1741142431 calls. The static helpers let other classes store the ad and ready flag
 * and report click, exposure, close, video completion, load and show results to the base class.
 * VideoAd$1, VideoAd$2 and VideoAd$3 handle loading, full-screen events and rewards, and each
 * holds its VideoAd in a final field.
 */
package com.zalnorex.sdk.ad.platform.bees;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.zalnorex.sdk.ad.base.AdLoadParams;
import com.zalnorex.sdk.ad.base.InitCallback;
import com.zalnorex.sdk.ad.base.video.AdVideoWrapBase;
import com.beesads.sdk.listener.BeesRewardedAdLoadListener;
import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class VideoAd extends AdVideoWrapBase {
    
    private RewardedAd rewardedAd;
    /**
     * Starts false as a field default and changes only through setReady; realIsReady returns it
     * unchanged.
     */
    private boolean    ready;
    
    /**
     * Stores the loaded ad and returns the same argument for use in one expression.
     */
    public static RewardedAd setRewardedAd(VideoAd ad, RewardedAd rewardedAd) {
        ad.rewardedAd = rewardedAd;
        return rewardedAd;
    }
    
    public static void notifyAdClicked(VideoAd ad) {
        ad.callbackAdClicked(null);
    }
    
    public static void notifyAdExposure(VideoAd ad) {
        ad.callbackAdExposure(null);
    }
    
    public static void notifyAdClose(VideoAd ad) {
        ad.callbackAdClose(null);
    }
    
    /**
     * Video completion is reported with null detail, like the other notifiers.
     */
    public static void notifyVideoComplete(VideoAd ad) {
        ad.callbackAdVideoComplete(null);
    }
    
    @Override
    public boolean realIsReady() {
        return ready;
    }
    
    public static void notifyLoadSuccess(VideoAd ad) {
        ad.callbackThirdAdFillAndLoadSuccess(null);
    }
    
    public static void notifyShowFailed(VideoAd ad, String message) {
        ad.callbackAdExposureFailed(message);
    }
    
    /**
     * The null first argument and the trailing true go unchanged to callbackAdRequestOrLoadFailed.
     */
    public static void notifyLoadFailed(VideoAd ad, String message) {
        ad.callbackAdRequestOrLoadFailed(null, message, true);
    }
    
    /**
     * Stores and returns the value. For example, setReady(ad, true) returns true and makes
     * realIsReady() true until the next call.
     */
    public static boolean setReady(VideoAd ad, boolean ready) {
        ad.ready = ready;
        return ready;
    }
    
    /**
     * Left empty, so no rewarded ad is created at this step.
     */
    @Override
    public void createNetworkAd(AdLoadParams loadParams) throws Exception {
    
    }
    
    @Override
    public void initSdk(String platformId, String mediaId, InitCallback callback) {
        JniLib1741142431.cV(this, platformId, mediaId, callback, 1390);
    }
    
    @Override
    public void loadNetworkAd() throws Exception {
        JniLib1741142431.cV(this, 1391);
    }
    
    @Override
    public void showNetworkAd() throws Exception {
        JniLib1741142431.cV(this, 1392);
    }
    
    /**
     * Base reward listener whose handler does nothing; VideoAd$3 overrides it. Its constructor
     * runs a JniLib1741142431 call with the new listener.
     */
    @Keep
    public static class RewardCallback implements OnUserEarnedRewardListener {
        
        public RewardCallback() {
            JniLib1741142431.cV(this, 1388);
        }
        
        @Keep
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {}
    }
    
    /**
     * Base load listener with two handlers that do nothing, overridden by VideoAd$1. Its
     * constructor runs a JniLib1741142431 call with the new listener.
     */
    @Keep
    public static class LoadCallback implements BeesRewardedAdLoadListener {
        
        public LoadCallback() {
            JniLib1741142431.cV(this, 1382);
        }
        
        @Keep
        public void onAdFailedToLoad(String message) {}
        
        @Keep
        public void onAdLoaded(RewardedAd rewardedAd) {}
    }
}
