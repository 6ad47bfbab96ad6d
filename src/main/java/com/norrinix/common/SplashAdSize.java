package com.norrinix.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size a splash ad is requested at, in px: the container's, or the screen's where the
 * container gives none or is larger.
 */
public class SplashAdSize {
    public final int width;
    public final int height;

    public SplashAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static SplashAdSize getOptimalSplashAdSize(Context context, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int w = width > 0 ? Math.min(width, metrics.widthPixels) : metrics.widthPixels;
        int h = height > 0 ? Math.min(height, metrics.heightPixels) : metrics.heightPixels;
        return new SplashAdSize(w, h);
    }
}
