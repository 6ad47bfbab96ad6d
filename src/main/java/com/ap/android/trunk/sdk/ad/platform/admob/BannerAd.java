/*
 * Wraps a fixed-size banner AdView from the Mobile Ads SDK in the host SDK's banner base class.
 * createNetworkAd must run before loadNetworkAd, because it builds the view and attaches the
 * listener that turns SDK load and click events into base class callbacks. getAdView hands that
 * same view to the host for display, and initialization is delegated to SdkIniter, which only
 * checks adapter status.
 */
package com.ap.android.trunk.sdk.ad.platform.admob;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAd extends AdBannerWrapBase {
    private AdView adView;

    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
        // The view is built from the current activity, and the listener set here is the only route
        // by which load results reach the success or failure callbacks.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getPlacementId());
        adView.setAdListener(new BannerListener());
    }

    @Override
    public View getAdView() throws Exception {
        // Returns null if createNetworkAd has not run yet.
        return adView;
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        // The returned context is discarded; the init outcome comes only from SdkIniter.
        getContext();
        SdkIniter.initialize(initCallback);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // Guards against a load before createNetworkAd, reporting a failure with the true flag
        // instead of throwing.
        if (adView == null) {
            callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}), true);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // The outcome arrives asynchronously through BannerListener, not as a return value.
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        // The null check lets onDestroy run safely when createNetworkAd never ran.
        if (adView != null)
            adView.destroy();
    }

    @Keep
    class BannerListener extends AdListener {
        @Override
        @Keep
        public void onAdClicked() {
            super.onAdClicked();
            callbackAdClicked(null);
        }

        @Override
        @Keep
        public void onAdClosed() {
            super.onAdClosed();
            logD(StringFog.a(new byte[]{}, new byte[]{}));
        }

        @Override
        @Keep
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // The failure text is built from the SDK's numeric error code and its message.
            callbackAdRequestOrLoadFailed(null,
                    String.format(StringFog.a(new byte[]{}, new byte[]{}), loadAdError.getCode(), loadAdError.getMessage()), true);
        }

        @Override
        @Keep
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        @Keep
        public void onAdLoaded() {
            super.onAdLoaded();
            callbackThirdAdFillAndLoadSuccess(null);
        }

        @Override
        @Keep
        public void onAdOpened() {
            super.onAdOpened();
        }
    }
}
