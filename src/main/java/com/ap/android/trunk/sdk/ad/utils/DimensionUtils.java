package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.graphics.Paint;

public class DimensionUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** @return the size in dp of a size in pixels */
    public static int convertSize(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** @return the width in pixels of one line of text at the default text size */
    public static float measureText(Context context, String text) {
        return new Paint().measureText(text) * context.getResources().getDisplayMetrics().density;
    }

    /** @return width and height read from a size such as 1280x720, or {0, 0} */
    public static int[] parseSize(String size) {
        int[] result = new int[2];
        try {
            String[] parts = size.split("\\D+");
            result[0] = Integer.parseInt(parts[0]);
            result[1] = Integer.parseInt(parts[1]);
        } catch (Exception ignore) {
        }
        return result;
    }
}
