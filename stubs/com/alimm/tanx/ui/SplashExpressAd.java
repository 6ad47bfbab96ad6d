// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.ui;

import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.request.TanxAdSlot;

/** Ends once: by its "close" view (onAdClosed) or DISPLAY_MILLIS after it was shown (onAdFinish). */
final class SplashExpressAd extends TanxAd implements ITanxSplashExpressAd {
    static final long DISPLAY_MILLIS = 5000L;

    private final Context context;
    private OnSplashAdListener listener;
    private View adView;
    private boolean ended;

    SplashExpressAd(Context context, TanxAdSlot slot, int index) {
        super(slot, index);
        this.context = context;
    }

    @Override
    public void setOnSplashAdListener(OnSplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public View getAdView() {
        if (adView == null) {
            adView = TanxUi.adFrame(context, () -> {
                OnSplashAdListener l = listener;
                if (!ended && l != null) {
                    l.onAdClicked();
                }
            }, () -> {
                OnSplashAdListener l = listener;
                if (!ended) {
                    ended = true;
                    if (l != null) {
                        l.onAdClosed();
                    }
                }
            });
            TanxUi.onFirstAttach(adView, () -> {
                OnSplashAdListener l = listener;
                if (l != null) {
                    l.onAdRender(this);
                    l.onAdShow();
                }
                TanxUi.postDelayed(() -> {
                    OnSplashAdListener current = listener;
                    if (!ended) {
                        ended = true;
                        if (current != null) {
                            current.onAdFinish();
                        }
                    }
                }, DISPLAY_MILLIS);
            });
        }
        return adView;
    }
}
