package com.zalnorex.sdk.debug.activity;

import com.zalnorex.sdk.ad.listener.APAdNativeVideoViewListener;
import com.zalnorex.sdk.ad.nativ.APAdNativeVideoState;
import com.zalnorex.sdk.ad.nativ.APAdNativeVideoView;
import com.fort.andJni.JniLib1741142431;

final class APADDebugRunActivity$7 implements APAdNativeVideoViewListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$7(APADDebugRunActivity activity) {
        JniLib1741142431.cV(this, activity, 3678);
    }

    @Override
    public final void onAPAdNativeVideoViewDidChangeState(APAdNativeVideoView view, APAdNativeVideoState state) {
        JniLib1741142431.cV(this, view, state, 3676);
    }

    @Override
    public final void onAPAdNativeVideoViewDidPlayFinish(APAdNativeVideoView view) {
        JniLib1741142431.cV(this, view, 3677);
    }
}
