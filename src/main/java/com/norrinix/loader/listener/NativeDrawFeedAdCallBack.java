package com.norrinix.loader.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.loader.NativeViewBinder;

/**
 * One vertical video feed ad whose overlay the app lays out itself.
 */
public interface NativeDrawFeedAdCallBack {

    String getUUID();

    void setCanInterruptVideoPlay(boolean canInterrupt);

    /**
     * The icon shown while the video is paused, and its size.
     */
    void setPauseIcon(Bitmap icon, int size);

    /**
     * Puts the video and the binder's overlay into the container. Returns the ad view, or null.
     */
    View showAdView(ViewGroup container, FrameLayout.LayoutParams overlayParams,
            NativeViewBinder binder);

    void destroy();
}
