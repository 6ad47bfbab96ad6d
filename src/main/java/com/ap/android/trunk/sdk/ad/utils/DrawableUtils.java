package com.ap.android.trunk.sdk.ad.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /**
     * Background of the debug screens' buttons: a rounded solid rectangle.
     */
    public static Drawable getButtonBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(12);
        drawable.setColor(0xFF3F7FE0);
        return drawable;
    }
}
