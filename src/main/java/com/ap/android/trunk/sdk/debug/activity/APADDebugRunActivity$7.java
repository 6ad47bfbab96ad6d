package com.ap.android.trunk.sdk.debug.activity;

import com.ap.android.trunk.sdk.ad.listener.APAdNativeVideoViewListener;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeVideoState;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeVideoView;

final class APADDebugRunActivity$7 implements APAdNativeVideoViewListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$7(APADDebugRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAPAdNativeVideoViewDidChangeState(APAdNativeVideoView view, APAdNativeVideoState state) {
        APADDebugRunActivity.postLog(activity, "onAPAdNativeVideoViewDidChangeState " + state);
    }

    @Override
    public final void onAPAdNativeVideoViewDidPlayFinish(APAdNativeVideoView view) {
        APADDebugRunActivity.postLog(activity, "onAPAdNativeVideoViewDidPlayFinish");
    }
}
