// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.ad.template.rendering.reward;

import android.app.Activity;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;

/**
 * A rewarded video ad. showAd opens a dialog whose content is a frame described "ad" (click posts
 * onAdClick) holding a "close" view (click, or back, dismisses it and posts onAdClose once); then
 * onAdShow, onVideoComplete and onRewardArrived are posted.
 */
public interface ITanxRewardExpressAd {

    interface OnRewardAdListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onRewardArrived();

        void onAdClose();
    }

    TanxBiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo biddingInfo);

    void setOnRewardAdListener(OnRewardAdListener listener);

    void showAd(Activity activity);
}
