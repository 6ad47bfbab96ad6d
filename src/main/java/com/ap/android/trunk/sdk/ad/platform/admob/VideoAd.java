/*
 * Loads and shows a rewarded video ad. loadNetworkAd requests a RewardedAd asynchronously, and its
 * LoadCallback stores the ad and the rewardReady flag that realIsReady reports. showNetworkAd
 * attaches a full-screen content callback that maps click, dismiss, show failure and impression to
 * the base class callbacks, then shows the stored ad. The reward listener passed to show is empty,
 * so this class raises no reward event to the host.
 */
package com.ap.android.trunk.sdk.ad.platform.admob;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class VideoAd extends AdVideoWrapBase {
    /**
     * Written only by LoadCallback: true after a successful load and false after a failed one.
     */
    private boolean rewardReady;

    /**
     * Set by onAdLoaded and cleared by onAdFailedToLoad; showNetworkAd uses it directly, so
     * showing relies on a prior successful load.
     */
    private RewardedAd rewardedAd;

    /**
     * Nothing is built here, because the RewardedAd object is supplied by the load callback.
     */
    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        getContext();
        SdkIniter.initialize(initCallback);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        AdRequest adRequest = new AdRequest.Builder().build();
        logD(StringFog.a(new byte[]{}, new byte[]{}) + getPlacementId());
        // The placement id is read twice, once for the log and once for the request, and the
        // result arrives on LoadCallback.
        RewardedAd.load(getContext(), getPlacementId(), adRequest, new LoadCallback());
    }

    @Override
    public boolean realIsReady() {
        return rewardReady;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        Activity activity = getActivity();
        // Without an activity, an exposure failure is reported and the ad is not shown.
        if (activity == null) {
            callbackAdExposureFailed(StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        rewardedAd.setFullScreenContentCallback(new ContentCallback() {
            @Override
            public final void onAdClicked() {
                // Only forwards to the parent; the host click callback is raised from onClicked
                // below.
                super.onAdClicked();
            }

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
                // The show failure is reported with the SDK's error code and message.
                callbackAdExposureFailed(String.format(StringFog.a(new byte[]{}, new byte[]{}), adError.getCode(), adError.getMessage()));
            }

            @Override
            public final void onImpression() {
                callbackAdExposure(null);
            }

            @Override
            public final void onShowedFullScreenContent() {
            }
        });
        // The content callback is attached before show, so events from this display reach the
        // callbacks above.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            }
        });
    }

    @Keep
    public class LoadCallback extends RewardedAdLoadCallback {
        @Override
        @Keep
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            rewardedAd = null;
            // Clearing the ad together with the flag keeps realIsReady consistent with the stored
            // ad after a failed reload.
            rewardReady = false;
            callbackAdRequestOrLoadFailed(null,
                    String.format(StringFog.a(new byte[]{}, new byte[]{}), loadAdError.getCode(), loadAdError.getMessage()), true);
        }

        @Override
        @Keep
        public void onAdLoaded(@NonNull RewardedAd ad) {
            super.onAdLoaded(ad);
            rewardedAd = ad;
            // The ad and the flag are both in place before the success callback, so a host that
            // shows immediately on success finds a usable ad.
            rewardReady = true;
            callbackThirdAdFillAndLoadSuccess(null);
        }
    }
}
