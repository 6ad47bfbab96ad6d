package com.ap.android.trunk.sdk.ad.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static boolean isVisible(View view) {
        return view != null && view.isShown() && view.getWindowVisibility() == View.VISIBLE;
    }

    /** @return whether the view has been laid out with a size */
    public static boolean isViewDrawn(View view) {
        return view != null && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** @return the view and its children, down to the given depth, with their sizes */
    public static String describeView(View view, int depth) {
        StringBuilder sb = new StringBuilder(view.getClass().getSimpleName()).append('[').append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof ViewGroup && depth > 0) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(i == 0 ? '{' : ',').append(describeView(group.getChildAt(i), depth - 1));
            }
            if (group.getChildCount() > 0) {
                sb.append('}');
            }
        }
        return sb.toString();
    }
}
