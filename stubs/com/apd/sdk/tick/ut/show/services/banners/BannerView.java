// Stand-in for the APD UT tick SDK (com.apd.sdk.tick.ut, Unity Ads style): called members only, no network.
package com.apd.sdk.tick.ut.show.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(IListener listener) {
    }

    public void load() {
    }

    public void destroy() {
    }

    public interface IListener {
    }
}
