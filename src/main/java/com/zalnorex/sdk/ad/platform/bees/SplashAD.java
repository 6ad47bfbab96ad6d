/*
 * Adapts a Bees app-open ad to AdSplashWrapBase. The view, init, load and show steps go through
 * JniLib1741142431 calls. The static helpers let callbacks such as SplashAD$2 store the loaded
 * AppOpenAd and pass click, close, exposure, load and show results to the base class. Unlike
 * Interstitial and VideoAd, it keeps no ready flag and does not override realIsReady.
 */
package com.zalnorex.sdk.ad.platform.bees;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.zalnorex.sdk.ad.base.AdLoadParams;
import com.zalnorex.sdk.ad.base.InitCallback;
import com.zalnorex.sdk.ad.base.splash.AdSplashWrapBase;
import com.beesads.sdk.listener.BeesSplashAdLoadListener;
import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashAD extends AdSplashWrapBase {
    
    /**
     * Explicitly null until setAppOpenAd stores a loaded ad.
     */
    private AppOpenAd appOpenAd = null;
    
    /**
     * Stores the ad and returns the same argument, so a caller can assign and use it at once.
     */
    public static AppOpenAd setAppOpenAd(SplashAD ad, AppOpenAd appOpenAd) {
        ad.appOpenAd = appOpenAd;
        return appOpenAd;
    }
    
    public static void notifyAdClicked(SplashAD ad) {
        ad.callbackAdClicked(null);
    }
    
    public static void notifyAdClose(SplashAD ad) {
        ad.callbackAdClose(null);
    }
    
    public static void notifyAdExposure(SplashAD ad) {
        ad.callbackAdExposure(null);
    }
    
    public static void notifyLoadSuccess(SplashAD ad) {
        ad.callbackThirdAdFillAndLoadSuccess(null);
    }
    
    public static void notifyShowFailed(SplashAD ad, String message) {
        ad.callbackAdExposureFailed(message);
    }
    
    /**
     * The null first argument and the trailing true are passed unchanged, as in the other Bees
     * adapters.
     */
    public static void notifyLoadFailed(SplashAD ad, String message) {
        ad.callbackAdRequestOrLoadFailed(null, message, true);
    }
    
    @Override
    public void createNetworkAd(AdLoadParams loadParams) throws Exception {}
    
    @Override
    public View getAdView() throws Exception {
        return (View)JniLib1741142431.cL(this, 1378);
    }
    
    @Override
    public void initSdk(String platformId, String mediaId, InitCallback callback) {
        JniLib1741142431.cV(this, platformId, mediaId, callback, 1379);
    }
    
    @Override
    public void loadNetworkAd() throws Exception {
        JniLib1741142431.cV(this, 1380);
    }
    
    @Override
    public void showNetworkAd() throws Exception {
        JniLib1741142431.cV(this, 1381);
    }
    
    /**
     * Base load listener whose handlers do nothing; SplashAD$1 overrides both. Its constructor
     * runs a JniLib1741142431 call with the new listener.
     */
    @Keep
    public static class SplashLoadCallback implements BeesSplashAdLoadListener {
        
        public SplashLoadCallback() {
            JniLib1741142431.cV(this, 1373);
        }
        
        @Keep
        public void onAdFailedToLoad(String message) {}
        
        @Keep
        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {}
        
    }
    
    
}
