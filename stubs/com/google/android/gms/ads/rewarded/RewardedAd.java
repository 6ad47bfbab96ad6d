// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): called members only, no network.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        AdRequest.answer(context, adUnitId, new RewardedAd(adUnitId), new AdRequest.Callback<RewardedAd>() {
            @Override
            public void onLoaded(RewardedAd ad) {
                callback.onAdLoaded(ad);
            }

            @Override
            public void onFailed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    /** Shows the ad and, once shown, grants the reward. */
    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        present(activity, new Runnable() {
            @Override
            public void run() {
                listener.onUserEarnedReward(new RewardItem() {
                });
            }
        });
    }
}
