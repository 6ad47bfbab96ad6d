// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.ui;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.request.TanxAdSlot;

final class TableScreenAd extends TanxAd implements ITanxTableScreenExpressAd {
    private OnTableScreenAdListener listener;

    TableScreenAd(TanxAdSlot slot, int index) {
        super(slot, index);
    }

    @Override
    public void setOnTableScreenAdListener(OnTableScreenAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        if (!TanxUi.showAdDialog(activity, () -> {
            OnTableScreenAdListener l = listener;
            if (l != null) {
                l.onAdClick();
            }
        }, () -> {
            OnTableScreenAdListener l = listener;
            if (l != null) {
                l.onAdClose();
            }
        })) {
            return;
        }
        TanxUi.post(() -> {
            OnTableScreenAdListener l = listener;
            if (l != null) {
                l.onAdShow();
                l.onVideoComplete();
            }
        });
    }
}
