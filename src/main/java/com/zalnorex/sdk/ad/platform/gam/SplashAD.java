/*
 * Wraps an app open ad as a splash ad inside the AdSplashWrapBase lifecycle. Init, load, show and
 * the view lookup are each routed to JniLib1741142431 with a fixed int tag. The callback classes
 * in this package report back through the public static helpers, which either store the AppOpenAd
 * or forward an event to the matching base-class callback with a null argument. createNetworkAd
 * does nothing, so the load parameters it receives are ignored.
 */
package com.zalnorex.sdk.ad.platform.gam;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.zalnorex.sdk.ad.base.AdLoadParams;
import com.zalnorex.sdk.ad.base.InitCallback;
import com.zalnorex.sdk.ad.base.splash.AdSplashWrapBase;
import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashAD extends AdSplashWrapBase{
    @Keep
    public static class SplashLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Override
        @Keep
        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
            super.onAdLoaded(appOpenAd);
        }
        @Override
        @Keep
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
        }
    }
    /**
     * Starts null and is written only through setAppOpenAd.
     */
    private AppOpenAd appOpenAd = null;

    // Static helpers through which the callback classes reach this ad's state and base callbacks.
    public static AppOpenAd setAppOpenAd(SplashAD ad, AppOpenAd appOpenAd) {
        ad.appOpenAd = appOpenAd;
        return appOpenAd;
    }

    public static void notifyClicked(SplashAD ad) {
        ad.callbackAdClicked(null);
    }

    public static void notifyClose(SplashAD ad) {
        ad.callbackAdClose(null);
    }

    public static void notifyExposure(SplashAD ad) {
        ad.callbackAdExposure(null);
    }

    public static void notifyFillSuccess(SplashAD ad) {
        ad.callbackThirdAdFillAndLoadSuccess(null);
    }

    public static void notifyExposureFailed(SplashAD ad, String message) {
        ad.callbackAdExposureFailed(message);
    }

    public static void notifyLoadFailed(SplashAD ad, String message) {
        // Passes null as the first argument and true as the last, along with the caller's message.
        ad.callbackAdRequestOrLoadFailed(null, message, true);
    }

    // The remaining work is implemented in native code.
    @Override
    public View getAdView() throws Exception {
        // The cast throws ClassCastException if cL returns anything other than a View.
        return (View) JniLib1741142431.cL(this, 1963);
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback callback) {
        JniLib1741142431.cV(this, appId, appKey, callback, 1964);
    }

    @Override
    public void createNetworkAd(AdLoadParams params) throws Exception{

    }

    @Override
    public void loadNetworkAd() throws Exception{
        JniLib1741142431.cV(this, 1965);
    }

    @Override
    public void showNetworkAd() throws Exception{
        JniLib1741142431.cV(this, 1966);
    }


}
