// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.ui;

import android.content.Context;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Loads ads without a network: a slot with a non-empty pid answers, posted to the main thread,
 * with adCount ads made from the slot, each bidding AD_PRICE; an empty pid answers
 * onError(ERROR_PID_EMPTY). The timeouts are not used, since the answer never waits.
 */
final class TanxAdLoader implements ITanxAdLoader {
    static final int ERROR_PID_EMPTY = 1001;
    static final long AD_PRICE = 100L;

    private interface ErrorSink {
        void onError(TanxError error);
    }

    private final Context context;
    private volatile boolean destroyed;

    TanxAdLoader(Context context) {
        this.context = context;
    }

    /** Posts the empty-pid error and returns false when the slot has no pid. */
    private boolean accept(TanxAdSlot slot, final ErrorSink sink) {
        if (slot != null && slot.getPid() != null && !slot.getPid().isEmpty()) {
            return true;
        }
        final TanxError error = new TanxError(UUID.randomUUID().toString(), ERROR_PID_EMPTY, "pid is empty");
        answer(() -> sink.onError(error));
        return false;
    }

    private void answer(final Runnable task) {
        TanxUi.post(() -> {
            if (!destroyed) {
                task.run();
            }
        });
    }

    @Override
    public void loadSplashAd(TanxAdSlot slot, final OnAdLoadListener<ITanxSplashExpressAd> listener, long timeout) {
        if (listener == null || !accept(slot, listener::onError)) {
            return;
        }
        final List<ITanxSplashExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new SplashExpressAd(context, slot, i));
        }
        answer(() -> listener.onLoaded(ads));
    }

    @Override
    public void loadFeedAd(TanxAdSlot slot, final OnAdLoadListener<ITanxFeedExpressAd> listener) {
        if (listener == null || !accept(slot, listener::onError)) {
            return;
        }
        final List<ITanxFeedExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new FeedExpressAd(context, slot, i));
        }
        answer(() -> listener.onLoaded(ads));
    }

    @Override
    public void loadTableScreenAd(TanxAdSlot slot, final OnAdLoadListener<ITanxTableScreenExpressAd> listener,
                                  long timeout) {
        if (listener == null || !accept(slot, listener::onError)) {
            return;
        }
        final List<ITanxTableScreenExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new TableScreenAd(slot, i));
        }
        answer(() -> listener.onLoaded(ads));
    }

    /** onLoaded is followed by onVideoCached for each ad: there is nothing to download. */
    @Override
    public void loadRewardVideoAd(TanxAdSlot slot, final OnRewardAdLoadListener listener) {
        if (listener == null || !accept(slot, listener::onError)) {
            return;
        }
        final List<ITanxRewardExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new RewardAd(slot, i));
        }
        answer(() -> {
            listener.onLoaded(ads);
            for (ITanxRewardExpressAd ad : ads) {
                listener.onVideoCached(ad);
            }
        });
    }

    @Override
    public void request(TanxAdSlot slot, final ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd> listener) {
        if (listener == null || !accept(slot, listener::onError)) {
            return;
        }
        final List<ITanxFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new FeedAd(context, slot, i));
        }
        answer(() -> listener.onSuccess(ads));
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
