/*
 * A final FrameLayout that apps use as the root for bindAdToView. Its constructors only call
 * FrameLayout's. Window focus and visibility dispatches are overridden to pass the container,
 * their arguments and 803 or 802 to JniLib1741142431.cV. The Java bodies contain no super call.
 */
package com.zalnorex.sdk.ad.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fort.andJni.JniLib1741142431;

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

    @Override
    public final void dispatchWindowFocusChanged(boolean hasFocus) {
        JniLib1741142431.cV(this, hasFocus, 803);
    }

    @Override
    public final void dispatchVisibilityChanged(@NonNull View changedView, int visibility) {
        JniLib1741142431.cV(this, changedView, visibility, 802);
    }
}
