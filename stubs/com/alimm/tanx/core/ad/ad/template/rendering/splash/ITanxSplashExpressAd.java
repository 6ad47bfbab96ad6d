// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.ad.template.rendering.splash;

import android.view.View;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.request.TanxError;

/**
 * A splash ad. getAdView gives a frame described "ad" (click posts onAdClicked) holding a "close"
 * view (click posts onAdClosed). Once the frame is attached to a window, onAdRender and onAdShow are
 * posted, and onAdFinish follows after the display time unless the ad was closed first.
 */
public interface ITanxSplashExpressAd {

    interface OnSplashAdListener {
        void onAdClicked();

        void onAdClosed();

        void onAdFinish();

        void onAdRender(ITanxSplashExpressAd ad);

        void onAdShake();

        void onAdShow();

        void onShowError(TanxError error);
    }

    TanxBiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo biddingInfo);

    void setOnSplashAdListener(OnSplashAdListener listener);

    View getAdView();
}
