/*
 * A FrameLayout that holds every child view of a native ad. It adds no layout of its own and only
 * wraps the visibility and window-focus dispatch, so that an exception thrown during either pass
 * is caught here instead of propagating to the caller.
 */
package com.ap.android.trunk.sdk.ad.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 作为Native广告所有view子项的容器。
 */
@Keep
public final class APAdNativeAdContainer extends FrameLayout {
    public APAdNativeAdContainer(@NonNull Context context) {
        super(context);
    }

    public APAdNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public APAdNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An exception stops the rest of this dispatch call but is not rethrown.
     */
    @Override
    protected final void dispatchVisibilityChanged(View changedView, int visibility) {
        try {
            super.dispatchVisibilityChanged(changedView, visibility);
        } catch (Exception e) {
            // 忽略分发过程中抛出的异常
        }
    }

    /**
     * Same handling as the visibility dispatch: the super call runs inside try, and any Exception
     * thrown while notifying children of focus is dropped.
     */
    @Override
    public final void dispatchWindowFocusChanged(boolean hasFocus) {
        try {
            super.dispatchWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            // 忽略分发过程中抛出的异常
        }
    }
}
