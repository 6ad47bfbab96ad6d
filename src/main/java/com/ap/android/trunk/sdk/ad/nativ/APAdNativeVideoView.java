package com.ap.android.trunk.sdk.ad.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeVideoViewListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

/** Shows the video of a native video ad through its wrap's controller. */
public class APAdNativeVideoView extends FrameLayout {
    public enum VideoState {FAILED, BUFFERING, PLAYING, RESUMED, COMPLETED, PAUSED}

    public APAdNativeVideoViewListener videoViewListener;
    private APNativeVideoController controller;
    private boolean mute;

    public APAdNativeVideoView(Context context, AdNativeWrapBase wrap) {
        super(context);
        try {
            controller = wrap.getVideoController();
            View videoView = controller.getVideoView();
            if (videoView != null) {
                addView(videoView);
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    public void setApAdNativeVideoViewListener(APAdNativeVideoViewListener listener) {
        videoViewListener = listener;
    }

    public void play() {
        if (controller != null) {
            controller.play(mute);
        }
    }

    public void pause() {
        if (controller != null) {
            controller.pause();
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (controller != null) {
            if (mute) {
                controller.mute();
            } else {
                controller.unmute();
            }
        }
    }
}
