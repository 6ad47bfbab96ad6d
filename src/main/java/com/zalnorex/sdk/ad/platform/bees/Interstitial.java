/*
 * Adapts a Bees interstitial, held as an AdManagerInterstitialAd, to AdInterstitialWrapBase. Init,
 * load, show and the video check go through JniLib1741142431 calls. The static helpers let other
 * classes store the ad and the ready flag and forward click, exposure, close, load and show
 * results to the base class; Interstitial$2 uses the click, close and exposure ones. Readiness
 * seen by the base class is just the ready field, whatever setReady last wrote.
 */
package com.zalnorex.sdk.ad.platform.bees;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.base.AdLoadParams;
import com.zalnorex.sdk.ad.base.InitCallback;
import com.zalnorex.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.beesads.sdk.listener.BeesInterstitialAdLoadListener;
import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public class Interstitial extends AdInterstitialWrapBase {
    
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Starts false as a boolean field default and changes only through setReady.
     */
    private boolean                 ready;
    
    /**
     * Stores the loaded ad and returns the same argument for use in one expression.
     */
    public static AdManagerInterstitialAd setInterstitialAd(Interstitial interstitial, AdManagerInterstitialAd interstitialAd) {
        interstitial.interstitialAd = interstitialAd;
        return interstitialAd;
    }
    
    public static void notifyAdClicked(Interstitial interstitial) {
        interstitial.callbackAdClicked(null);
    }
    
    public static void notifyAdExposure(Interstitial interstitial) {
        interstitial.callbackAdExposure(null);
    }
    
    public static void notifyAdClose(Interstitial interstitial) {
        interstitial.callbackAdClose(null);
    }
    
    /**
     * Reads only the flag and does not check interstitialAd for null.
     */
    @Override
    public boolean realIsReady() {
        return ready;
    }
    
    public static void notifyLoadSuccess(Interstitial interstitial) {
        interstitial.callbackThirdAdFillAndLoadSuccess(null);
    }
    
    public static void notifyShowFailed(Interstitial interstitial, String message) {
        interstitial.callbackAdExposureFailed(message);
    }
    
    public static void notifyLoadFailed(Interstitial interstitial, String message) {
        // The null first argument and the trailing true go unchanged to
        // callbackAdRequestOrLoadFailed.
        interstitial.callbackAdRequestOrLoadFailed(null, message, true);
    }
    
    public static void log(Interstitial interstitial, String format, Object[] args) {
        interstitial.logD(format, args);
    }
    
    /**
     * Stores and returns the value. For example, setReady(ad, false) returns false and leaves
     * realIsReady() returning false until the next setReady call.
     */
    public static boolean setReady(Interstitial interstitial, boolean ready) {
        interstitial.ready = ready;
        return ready;
    }
    
    /**
     * Left empty, so no ad object is prepared at creation time for this type.
     */
    @Override
    public void createNetworkAd(AdLoadParams loadParams) throws Exception {
    
    }
    
    @Override
    public void initSdk(final String platformId, String mediaId, InitCallback callback) {
        JniLib1741142431.cV(this, platformId, mediaId, callback, 1355);
    }
    
    @Override
    public boolean isVideo() {
        return JniLib1741142431.cZ(this, 1356);
    }
    
    @Override
    public void loadNetworkAd() throws Exception {
        JniLib1741142431.cV(this, 1357);
    }
    
    @Override
    public void showNetworkAd() throws Exception {
        JniLib1741142431.cV(this, 1358);
    }
    
    /**
     * Base load listener whose two handlers do nothing; Interstitial$1 overrides both. Its
     * constructor runs a JniLib1741142431 call with the new listener.
     */
    @Keep
    public static class LoadCallback implements BeesInterstitialAdLoadListener {
        
        public LoadCallback() {
            JniLib1741142431.cV(this, 1350);
        }
        
        @Keep
        public void onAdFailedToLoad(String message) {}
        
        @Keep
        public void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {}
    }
    
}
