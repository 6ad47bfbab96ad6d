/*
 * Watches a View's window attachment on behalf of one WrapADBase. Attaching is ignored, and
 * detaching passes this listener and the view to JniLib1741142431.cV.
 */
package com.zalnorex.sdk.ad.base;

import android.view.View;

import com.fort.andJni.JniLib1741142431;

final class AttachStateListener implements View.OnAttachStateChangeListener {
    public WrapADBase base;

    public AttachStateListener(WrapADBase base) {
        JniLib1741142431.cV(this, base, 492);
    }

    /**
     * Left empty, so only detaching leads to any work.
     */
    @Override
    public final void onViewAttachedToWindow(View v) {
        
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        JniLib1741142431.cV(this, v, 491);
    }
}
