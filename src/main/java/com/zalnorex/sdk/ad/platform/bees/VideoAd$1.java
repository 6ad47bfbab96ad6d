/*
 * Load listener for one VideoAd, held in a final field. The failure message and the loaded
 * RewardedAd each go to a JniLib1741142431 call with this listener as receiver.
 */
package com.zalnorex.sdk.ad.platform.bees;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.rewarded.RewardedAd;

final class VideoAd$1 extends VideoAd.LoadCallback {
    public final VideoAd videoAd;

    public VideoAd$1(VideoAd videoAd) {
        super();
        this.videoAd = videoAd;
    }

    @Override
    public final void onAdFailedToLoad(String message) {
        JniLib1741142431.cV(this, message, 1383);
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        JniLib1741142431.cV(this, rewardedAd, 1384);
    }
}
