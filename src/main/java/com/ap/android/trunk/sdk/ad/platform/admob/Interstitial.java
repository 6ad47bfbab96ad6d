/*
 * Loads and shows a full-screen interstitial ad. loadNetworkAd starts an asynchronous load, and
 * its LoadCallback stores the loaded ad and the adReady flag. realIsReady reads that flag and
 * showNetworkAd uses the stored ad, so showing only works after a successful load. During show, a
 * full-screen content callback maps click, dismiss, show failure and impression to the base class
 * callbacks. createNetworkAd does nothing because the SDK object only exists once loading
 * succeeds.
 */
package com.ap.android.trunk.sdk.ad.platform.admob;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Interstitial extends AdInterstitialWrapBase {
    /**
     * Set true only by LoadCallback.onAdLoaded and false by onAdFailedToLoad; it keeps its
     * previous value while a new load is in flight.
     */
    private boolean adReady;

    /**
     * Null until a load succeeds, and reset to null when a load fails.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        getContext();
        SdkIniter.initialize(initCallback);
    }

    @Override
    public boolean isVideo() {
        // Tells the base class this placement is not a video ad.
        return false;
    }

    @Override
    public void loadNetworkAd() throws Exception {
        AdRequest adRequest = new AdRequest.Builder().build();
        String placementId = getPlacementId();
        logD(StringFog.a(new byte[]{}, new byte[]{}) + placementId);
        // The load is asynchronous, so its outcome arrives on LoadCallback.
        InterstitialAd.load(getContext(), placementId, adRequest, new LoadCallback());
    }

    @Override
    public boolean realIsReady() {
        return adReady;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        Activity activity = getActivity();
        // Without an activity the ad cannot be shown, so an exposure failure is reported and
        // nothing else happens.
        if (activity == null) {
            callbackAdExposureFailed(StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        // If no ad has been loaded, the method returns without raising any callback.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new ContentCallback() {
                @Override
                public final void onClicked() {
                    callbackAdClicked(null);
                }

                @Override
                public final void onDismissedFullScreenContent() {
                    callbackAdClose(null);
                }

                @Override
                public final void onFailedToShowFullScreenContent(@NonNull AdError adError) {
                    callbackAdExposureFailed(String.format(StringFog.a(new byte[]{}, new byte[]{}), adError.getCode(), adError.getMessage()));
                }

                @Override
                public final void onImpression() {
                    // Exposure is counted on impression; onShowedFullScreenContent below is left
                    // empty.
                    callbackAdExposure(null);
                }

                @Override
                public final void onShowedFullScreenContent() {
                }
            });
            interstitialAd.show(activity);
        }
    }

    @Keep
    class LoadCallback extends InterstitialAdLoadCallback {
        @Keep
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Both fields are cleared so that an ad from an earlier load is not reported ready or
            // shown after a failed reload.
            adReady = false;
            interstitialAd = null;
            callbackAdRequestOrLoadFailed(null,
                    String.format(StringFog.a(new byte[]{}, new byte[]{}), loadAdError.getCode(), loadAdError.getMessage()), true);
        }

        @Override
        @Keep
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            logD(StringFog.a(new byte[]{}, new byte[]{}));
            // State is set before the success callback, so realIsReady already returns true when
            // the host reacts to it.
            adReady = true;
            interstitialAd = ad;
            callbackThirdAdFillAndLoadSuccess(null);
        }
    }
}
