package com.ap.android.trunk.sdk.ad.nativ;

import android.view.View;

/** Controls the video of a native ad. */
public abstract class APNativeVideoController {
    public abstract View getVideoView();

    public abstract void play(boolean isMute);

    public abstract void pause();

    public abstract void mute();

    public abstract void unmute();
}
