/*
 * Reward listener for one VideoAd, kept in a final field. The earned RewardItem is handed to a
 * JniLib1741142431 call with this listener as receiver.
 */
package com.zalnorex.sdk.ad.platform.bees;

import androidx.annotation.NonNull;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.rewarded.RewardItem;

final class VideoAd$3 extends VideoAd.RewardCallback {
    public final VideoAd videoAd;

    public VideoAd$3(VideoAd videoAd) {
        super();
        this.videoAd = videoAd;
    }

    @Override
    public final void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        JniLib1741142431.cV(this, rewardItem, 1389);
    }
}
