// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.ui;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.request.TanxAdSlot;

final class RewardAd extends TanxAd implements ITanxRewardExpressAd {
    private OnRewardAdListener listener;

    RewardAd(TanxAdSlot slot, int index) {
        super(slot, index);
    }

    @Override
    public void setOnRewardAdListener(OnRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        if (!TanxUi.showAdDialog(activity, () -> {
            OnRewardAdListener l = listener;
            if (l != null) {
                l.onAdClick();
            }
        }, () -> {
            OnRewardAdListener l = listener;
            if (l != null) {
                l.onAdClose();
            }
        })) {
            return;
        }
        TanxUi.post(() -> {
            OnRewardAdListener l = listener;
            if (l != null) {
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardArrived();
            }
        });
    }
}
