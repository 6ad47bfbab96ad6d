// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

/** The video of a native video ad. */
public interface ITanxVideoView {

    interface OnVideoAdListener {
        void onVideoStart();

        void onVideoComplete();
    }

    /** A view described "video"; once attached to a window, start and complete are posted. */
    View getVideoAdView(OnVideoAdListener listener);
}
