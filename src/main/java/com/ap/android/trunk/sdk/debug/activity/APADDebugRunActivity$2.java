package com.zalnorex.sdk.debug.activity;

import com.zalnorex.sdk.ad.listener.APAdRewardVideoListener;
import com.zalnorex.sdk.ad.video.APAdRewardVideo;
import com.zalnorex.sdk.core.others.APAdError;
import com.fort.andJni.JniLib1741142431;

final class APADDebugRunActivity$2 implements APAdRewardVideoListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$2(APADDebugRunActivity activity) {
        JniLib1741142431.cV(this, activity, 3639);
    }

    @Override
    public final void onAPAdRewardVideoClick(APAdRewardVideo video) {
        JniLib1741142431.cV(this, video, 3632);
    }

    @Override
    public final void onAPAdRewardVideoDidPlayComplete(APAdRewardVideo video) {
        JniLib1741142431.cV(this, video, 3633);
    }

    @Override
    public final void onAPAdRewardVideoDismiss(APAdRewardVideo video) {
        JniLib1741142431.cV(this, video, 3634);
    }

    @Override
    public final void onAPAdRewardVideoLoadFail(APAdRewardVideo video, APAdError e) {
        JniLib1741142431.cV(this, video, e, 3635);
    }

    @Override
    public final void onAPAdRewardVideoLoadSuccess(APAdRewardVideo video) {
        JniLib1741142431.cV(this, video, 3636);
    }

    @Override
    public final void onAPAdRewardVideoPresentFail(APAdRewardVideo video, APAdError e) {
        JniLib1741142431.cV(this, video, e, 3637);
    }

    @Override
    public final void onAPAdRewardVideoPresentSuccess(APAdRewardVideo video) {
        JniLib1741142431.cV(this, video, 3638);
    }
}
