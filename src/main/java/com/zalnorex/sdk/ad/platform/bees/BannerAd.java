/*
 * Wraps a Bees banner, shown through an AdManagerAdView, in AdBannerWrapBase. Init, create, load,
 * view and destroy run through JniLib1741142431 calls, as do most BannerListener events. The
 * public static helpers let other classes store the loaded view and pass click, load success, load
 * failure and log events to the base class callbacks. BannerListener is an inner class, so each
 * listener is tied to the BannerAd that created it.
 */
package com.zalnorex.sdk.ad.platform.bees;

import android.view.View;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.base.AdLoadParams;
import com.zalnorex.sdk.ad.base.InitCallback;
import com.zalnorex.sdk.ad.base.banner.AdBannerWrapBase;
import com.beesads.sdk.listener.BeesBannerAdLoadListener;
import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class BannerAd extends AdBannerWrapBase {
    
    /**
     * Holds the loaded banner view; in this class it is written only through setAdManagerView.
     */
    private AdManagerAdView adManagerView;
    private int width;
    private int height;
    
    /**
     * Stores the view and returns the same argument, so a caller can assign and use it in one
     * expression. A null ad throws NullPointerException.
     */
    public static AdManagerAdView setAdManagerView(BannerAd ad, AdManagerAdView adManagerView) {
        ad.adManagerView = adManagerView;
        return adManagerView;
    }
    
    /**
     * Passes null as the event detail to the base click callback, as every notifier here does.
     */
    public static void notifyAdClicked(BannerAd ad) {
        ad.callbackAdClicked(null);
    }
    
    public static void notifyLoadSuccess(BannerAd ad) {
        ad.callbackThirdAdFillAndLoadSuccess(null);
    }
    
    /**
     * The null first argument and the trailing true are handed unchanged to
     * callbackAdRequestOrLoadFailed along with the message.
     */
    public static void notifyLoadFailed(BannerAd ad, String message) {
        ad.callbackAdRequestOrLoadFailed(null, message, true);
    }
    
    /**
     * Forwards a format string and its argument array to the base class logD.
     */
    public static void log(BannerAd ad, String format, Object[] args) {
        ad.logD(format, args);
    }
    
    @Override
    public void createNetworkAd(AdLoadParams loadParams) throws Exception {
        JniLib1741142431.cV(this, loadParams, 1340);
    }
    
    @Override
    public View getAdView() throws Exception {
        return (View)JniLib1741142431.cL(this, 1341);
    }
    
    @Override
    public void initSdk(String platformId, String mediaId, InitCallback callback) {
        JniLib1741142431.cV(this, platformId, mediaId, callback, 1342);
    }
    
    @Override
    public void loadNetworkAd() throws Exception {
        JniLib1741142431.cV(this, 1343);
    }
    
    @Override
    public void onDestroy() throws Exception {
        JniLib1741142431.cV(this, 1344);
    }
    
    /**
     * A non-static inner class: its constructor passes BannerAd.this on, and it can only be
     * created through an existing BannerAd instance.
     */
    @Keep
    public class BannerListener implements BeesBannerAdLoadListener {
        
        public BannerListener() {
            JniLib1741142431.cV(this, BannerAd.this, 1339);
        }
        
        @Keep
        public void onAdClosed() {
            JniLib1741142431.cV(this, 1333);
        }
        
        @Keep
        public void onAdFailedToLoad(String message) {
            JniLib1741142431.cV(this, message, 1334);
        }
        
        @Keep
        public void onAdImpression() {
            JniLib1741142431.cV(this, 1335);
        }
        
        @Keep
        public void onAdLoaded(AdManagerAdView adManagerAdView) {
            JniLib1741142431.cV(this, adManagerAdView, 1336);
        }
        
        @Keep
        public void onAdOpened() {
            JniLib1741142431.cV(this, 1337);
        }
        
        @Keep
        public void onAdSwipeGestureClicked() {
            JniLib1741142431.cV(this, 1338);
        }
        
        @Keep
        public void onAdClicked() {
            // Unlike the other events, a click is routed in Java straight to the base class
            // through notifyAdClicked.
            notifyAdClicked(BannerAd.this);
        }
    }
}
