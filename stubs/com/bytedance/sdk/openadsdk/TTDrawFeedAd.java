// Stand-in for the CSJ ad SDK's TTDrawFeedAd (com.bytedance.sdk.openadsdk): plain behaviour for the loader's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A draw (vertical video feed) ad, image mode 15: its ad view is the video. With
 * setCanInterruptVideoPlay(true) a click on the video pauses it (an ImageView described "pause"
 * showing the pause icon appears, onVideoAdPaused is posted) or resumes it (the icon goes,
 * onVideoAdContinuePlay is posted); otherwise the click is an ad click.
 */
public class TTDrawFeedAd extends TTFeedAd {
    private boolean canInterruptVideoPlay;
    private Bitmap pauseIcon;
    private int pauseIconSizeDp;
    private ImageView pauseView;

    TTDrawFeedAd(Context context, AdSlot slot, int index) {
        super(context, slot, index, 15);
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    /** The icon shown while paused, sizeDp wide and high (its own size when 0 or less). */
    public void setPauseIcon(Bitmap icon, int sizeDp) {
        this.pauseIcon = icon;
        this.pauseIconSizeDp = sizeDp;
    }

    @Override
    void clicked() {
        if (!canInterruptVideoPlay) {
            super.clicked();
            return;
        }
        FrameLayout video = view();
        if (pauseView == null) {
            pauseView = new ImageView(context);
            pauseView.setContentDescription("pause");
            pauseView.setImageBitmap(pauseIcon);
            int size = pauseIconSizeDp > 0
                    ? Math.round(pauseIconSizeDp * context.getResources().getDisplayMetrics().density)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            video.addView(pauseView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            emitVideo(l -> l.onVideoAdPaused(this));
        } else {
            video.removeView(pauseView);
            pauseView = null;
            emitVideo(l -> l.onVideoAdContinuePlay(this));
        }
    }
}
