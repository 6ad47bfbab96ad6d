// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.ui;

import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.request.TanxAdSlot;

final class FeedExpressAd extends TanxAd implements ITanxFeedExpressAd {
    private final Context context;
    private OnFeedAdListener listener;
    private View adView;

    FeedExpressAd(Context context, TanxAdSlot slot, int index) {
        super(slot, index);
        this.context = context;
    }

    @Override
    public void setOnFeedAdListener(OnFeedAdListener listener) {
        this.listener = listener;
    }

    /** One view per ad, made on first call. */
    @Override
    public View getAdView() {
        if (adView == null) {
            adView = TanxUi.adFrame(context, () -> {
                OnFeedAdListener l = listener;
                if (l != null) {
                    l.onAdClick();
                }
            }, () -> {
                OnFeedAdListener l = listener;
                if (l != null) {
                    l.onDislikeClick();
                }
            });
            TanxUi.onFirstAttach(adView, () -> {
                OnFeedAdListener l = listener;
                if (l != null) {
                    l.onAdShow();
                }
            });
        }
        return adView;
    }
}
