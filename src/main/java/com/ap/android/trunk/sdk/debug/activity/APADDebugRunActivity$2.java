package com.ap.android.trunk.sdk.debug.activity;

import com.ap.android.trunk.sdk.ad.listener.APAdRewardVideoListener;
import com.ap.android.trunk.sdk.ad.video.APAdRewardVideo;
import com.ap.android.trunk.sdk.core.others.APAdError;

final class APADDebugRunActivity$2 implements APAdRewardVideoListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$2(APADDebugRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAPAdRewardVideoClick(APAdRewardVideo video) {
        APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoClick");
    }

    @Override
    public final void onAPAdRewardVideoDidPlayComplete(APAdRewardVideo video) {
        APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoDidPlayComplete");
    }

    @Override
    public final void onAPAdRewardVideoDismiss(APAdRewardVideo video) {
        APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoDismiss");
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onAPAdRewardVideoLoadFail(APAdRewardVideo video, APAdError e) {
        APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoLoadFail: " + e.getCode() + " " + e.getMsg());
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onAPAdRewardVideoLoadSuccess(APAdRewardVideo video) {
        APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoLoadSuccess");
        APADDebugRunActivity.enableShowButtonOf(activity);
    }

    @Override
    public final void onAPAdRewardVideoPresentFail(APAdRewardVideo video, APAdError e) {
        APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoPresentFail: " + e.getCode() + " " + e.getMsg());
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onAPAdRewardVideoPresentSuccess(APAdRewardVideo video) {
        APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoPresentSuccess");
    }
}
