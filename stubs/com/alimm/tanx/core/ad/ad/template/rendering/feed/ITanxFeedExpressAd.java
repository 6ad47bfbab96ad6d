// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.ad.template.rendering.feed;

import android.view.View;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;

/**
 * A feed ad the SDK renders. getAdView gives a frame described "ad" (click posts onAdClick) holding
 * a "close" view (click posts onDislikeClick); onAdShow is posted when the frame is attached.
 */
public interface ITanxFeedExpressAd {

    interface OnFeedAdListener {
        void onAdShow();

        void onAdClick();

        void onDislikeClick();
    }

    TanxBiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo biddingInfo);

    View getAdView();

    void setOnFeedAdListener(OnFeedAdListener listener);
}
