// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.ad.template.rendering.table.screen;

import android.app.Activity;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;

/**
 * An interstitial ("table screen") ad. showAd opens a dialog whose content is a frame described
 * "ad" (click posts onAdClick) holding a "close" view (click, or back, dismisses it and posts
 * onAdClose once); then onAdShow and onVideoComplete are posted.
 */
public interface ITanxTableScreenExpressAd {

    interface OnTableScreenAdListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onAdClose();
    }

    TanxBiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo biddingInfo);

    void setOnTableScreenAdListener(OnTableScreenAdListener listener);

    void showAd(Activity activity);
}
