package com.norrinix.loader.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container of a self-rendered native ad that tells its owner when it is attached to or detached
 * from a window, so the ad can be registered once a host Activity is known.
 */
public class GdtFrameLayout extends FrameLayout {

    public interface AttachedToWindowListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    private AttachedToWindowListener attachedListener;

    public GdtFrameLayout(Context context) {
        super(context);
    }

    public void setOnAttachedToWindowListener(AttachedToWindowListener listener) {
        this.attachedListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachedListener != null) {
            attachedListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachedListener != null) {
            attachedListener.onDetachedFromWindow();
        }
    }
}
