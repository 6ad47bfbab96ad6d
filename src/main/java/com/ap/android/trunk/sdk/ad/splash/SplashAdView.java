package com.ap.android.trunk.sdk.ad.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The splash's root view: the ad container above the developer's bottom view, an optional skip view,
 * and the show countdown.
 */
public class SplashAdView extends LinearLayout {

    public interface SplashTickListener {
        void onAdComplete();

        void onCountdown(int millisUntilFinished);

        void onAdSkip();
    }

    public final FrameLayout adContainer;
    public float adWidth, adHeight;
    public int bottomViewHeight;
    public View bottomView, skipView;
    public boolean hasBottomView;
    private int showTimeMs = 5000, remainingMs;
    private boolean paused = true;
    private SplashTickListener tickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (tickListener != null) {
                tickListener.onCountdown(remainingMs);
            }
            if (remainingMs <= 0) {
                paused = true;
                if (tickListener != null) {
                    tickListener.onAdComplete();
                }
                return;
            }
            remainingMs -= 1000;
            handler.postDelayed(this, 1000);
        }
    };

    public SplashAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        adContainer = new FrameLayout(context);
        addView(adContainer);
    }

    public void setSplashBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setSplashBackgroundColor(Bitmap bitmap) {
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    public void setSkipView(View view) {
        skipView = view;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimer();
                if (tickListener != null) {
                    tickListener.onAdSkip();
                }
            }
        });
        adContainer.addView(view);
    }

    public void setSkipViewPosition(FrameLayout.LayoutParams params) {
        if (skipView != null) {
            skipView.setLayoutParams(params);
        }
    }

    /** @param seconds how long the ad stays */
    public void setShowTime(int seconds) {
        showTimeMs = seconds * 1000;
    }

    public float getContainerWidth() {
        return adWidth;
    }

    public float getContainerHeight() {
        return adHeight;
    }

    public void setSplashTickListener(SplashTickListener listener) {
        tickListener = listener;
    }

    public void startTimer() {
        if (skipView != null) {
            skipView.bringToFront();
        }
        remainingMs = showTimeMs;
        resumeTimer();
    }

    public void pauseTimer() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resumeTimer() {
        pauseTimer();
        paused = false;
        handler.post(tick);
    }

    public void stopTimer() {
        pauseTimer();
    }

    public boolean isPause() {
        return paused;
    }
}
