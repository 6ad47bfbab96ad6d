package com.zalnorex.sdk.debug.activity;

import com.zalnorex.sdk.ad.banner.APAdBannerView;
import com.zalnorex.sdk.ad.listener.APAdBannerViewListener;
import com.zalnorex.sdk.core.others.APAdError;
import com.fort.andJni.JniLib1741142431;

final class APADDebugRunActivity$4 implements APAdBannerViewListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$4(APADDebugRunActivity activity) {
        JniLib1741142431.cV(this, activity, 3657);
    }

    @Override
    public final void onAPAdBannerViewClick(APAdBannerView view) {
        JniLib1741142431.cV(this, view, 3653);
    }

    @Override
    public final void onAPAdBannerViewLoadFail(APAdBannerView view, APAdError e) {
        JniLib1741142431.cV(this, view, e, 3654);
    }

    @Override
    public final void onAPAdBannerViewLoadSuccess(APAdBannerView view) {
        JniLib1741142431.cV(this, view, 3655);
    }

    @Override
    public final void onAPAdBannerViewPresentSuccess(APAdBannerView view) {
        JniLib1741142431.cV(this, view, 3656);
    }
}
