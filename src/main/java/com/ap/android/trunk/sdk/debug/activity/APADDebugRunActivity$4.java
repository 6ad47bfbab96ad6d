package com.ap.android.trunk.sdk.debug.activity;

import com.ap.android.trunk.sdk.ad.banner.APAdBannerView;
import com.ap.android.trunk.sdk.ad.listener.APAdBannerViewListener;
import com.ap.android.trunk.sdk.core.others.APAdError;

final class APADDebugRunActivity$4 implements APAdBannerViewListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$4(APADDebugRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAPAdBannerViewClick(APAdBannerView view) {
        APADDebugRunActivity.postLog(activity, "onAPAdBannerViewClick");
    }

    @Override
    public final void onAPAdBannerViewLoadFail(APAdBannerView view, APAdError e) {
        APADDebugRunActivity.postLog(activity, "onAPAdBannerViewLoadFail: " + e.getCode() + " " + e.getMsg());
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onAPAdBannerViewLoadSuccess(APAdBannerView view) {
        APADDebugRunActivity.postLog(activity, "onAPAdBannerViewLoadSuccess");
        APADDebugRunActivity.enableLoadButtonOf(activity);
    }

    @Override
    public final void onAPAdBannerViewPresentSuccess(APAdBannerView view) {
        APADDebugRunActivity.postLog(activity, "onAPAdBannerViewPresentSuccess");
    }
}
