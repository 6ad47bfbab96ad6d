// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.ui;

import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxVideoView;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.request.TanxAdSlot;

/**
 * A native ad whose texts carry the pid, with one 1280x720 image, interaction type 1. It is a
 * video ad (type 4, with a video view) when the slot carried a VideoParam, an image ad (type 0)
 * otherwise.
 */
final class FeedAd extends TanxAd implements ITanxFeedAd {
    private final Context context;
    private final boolean video;
    private final BidInfo bidInfo;
    private boolean shown;

    FeedAd(Context context, TanxAdSlot slot, int index) {
        super(slot, index);
        this.context = context;
        this.video = slot.getVideoParam() != null;
        this.bidInfo = new BidInfo(new CreativeItem("title " + pid, "description " + pid, "advertiser " + pid,
                base() + "/image", "1280", "720"), base() + "/logo", 1);
    }

    @Override
    public BidInfo getBidInfo() {
        return bidInfo;
    }

    @Override
    public int getAdType() {
        return video ? 4 : 0;
    }

    @Override
    public ITanxVideoView getITanxVideoView(final Context viewContext) {
        if (!video) {
            return null;
        }
        return listener -> {
            View view = new View(viewContext != null ? viewContext : context);
            view.setContentDescription("video");
            TanxUi.onFirstAttach(view, () -> {
                if (listener != null) {
                    listener.onVideoStart();
                    listener.onVideoComplete();
                }
            });
            return view;
        };
    }

    @Override
    public void bindAdView(View adView, final OnFeedAdListener listener) {
        if (adView == null) {
            return;
        }
        adView.setContentDescription(TanxUi.AD);
        adView.setOnClickListener(v -> TanxUi.post(() -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }));
        TanxUi.onFirstAttach(adView, () -> {
            if (shown) {
                return;
            }
            shown = true;
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }
}
