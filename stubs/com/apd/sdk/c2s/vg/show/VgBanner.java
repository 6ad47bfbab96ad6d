// Stand-in for the APD c2s VG SDK (com.apd.sdk.c2s.vg), a repackaged Vungle SDK: called members only, no network.
package com.apd.sdk.c2s.vg.show;

import android.content.Context;
import android.widget.FrameLayout;

public class VgBanner extends FrameLayout {
    public VgBanner(Context context) {
        super(context);
    }

    public void destroyAd() {
    }
}
