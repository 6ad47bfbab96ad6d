/*
 * Reward listener bound to one VideoAd. Each earned reward is passed with its RewardItem to
 * JniLib1741142431.cV, so reward handling is not done in this class.
 */
package com.zalnorex.sdk.ad.platform.gam;

import androidx.annotation.NonNull;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.rewarded.RewardItem;

final class VideoAd$2 extends VideoAd.RewardCallback {
    public final VideoAd videoAd;

    public VideoAd$2(VideoAd videoAD){
        videoAd = videoAD;
    }

    @Override
    public final void onUserEarnedReward(@NonNull RewardItem arg3) {
        JniLib1741142431.cV(this, arg3, 1971);
    }
}
