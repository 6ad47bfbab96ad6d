package com.ap.android.trunk.sdk.core.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewUtils {
    public static int getMeasuredHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static int getMeasuredWidth(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int measureHeight(View view) {
        return getMeasuredHeight(view);
    }

    /** Gives the view the given width and height. */
    public static View drawViewByAspectRatio(Object view, float width, float height) {
        View v = (View) view;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) width, (int) height);
        }
        params.width = (int) width;
        params.height = (int) height;
        v.setLayoutParams(params);
        return v;
    }

    public static void removeAllChildren(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeViewByTag(ViewGroup group, Object tag) {
        View view = group.findViewWithTag(tag);
        if (view != null) {
            removeFromParent(view);
        }
    }

    /** Widens the view's touch area by the distance on each side. */
    public static void setTouchDelegate(final View view, final int distance) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            ((View) parent).post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    view.getHitRect(rect);
                    rect.inset(-distance, -distance);
                    ((View) parent).setTouchDelegate(new TouchDelegate(rect, view));
                }
            });
        }
    }
}
