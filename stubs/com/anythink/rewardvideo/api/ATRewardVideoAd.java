// Stand-in for the AnyThink (TopOn) SDK (com.anythink): called members only, no network.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

public class ATRewardVideoAd {
    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
    }

    public void load() {
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
