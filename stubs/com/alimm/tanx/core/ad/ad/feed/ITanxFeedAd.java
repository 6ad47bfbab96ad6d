// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.ad.feed;

import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;

/**
 * A native (self-rendered) ad: its data, made from the request, and the app's view bound to it.
 * getAdType() is 4 (video) when the slot carried a VideoParam, 0 (image) otherwise.
 */
public interface ITanxFeedAd {

    interface OnFeedAdListener {
        void onAdShow();

        void onAdClick();
    }

    BidInfo getBidInfo();

    int getAdType();

    TanxBiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo biddingInfo);

    /** The ad's video, or null for an image ad. */
    ITanxVideoView getITanxVideoView(Context context);

    /**
     * adView is described "ad"; a click on it posts onAdClick; onAdShow is posted once, when adView
     * is (or becomes) attached to a window.
     */
    void bindAdView(View adView, OnFeedAdListener listener);
}
