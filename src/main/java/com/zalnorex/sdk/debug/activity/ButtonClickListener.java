/*
 * Click listener whose constructor and onClick each pass themselves, their argument and a fixed
 * integer to JniLib1741142431; the Java constructor does not assign the public activity field.
 */
package com.zalnorex.sdk.debug.activity;

import android.view.View;

import com.fort.andJni.JniLib1741142431;

// Construction and click handling are implemented in native code
final class ButtonClickListener implements View.OnClickListener {

    public APCoreDebugActivity activity;

    public ButtonClickListener(APCoreDebugActivity activity) {
        JniLib1741142431.cV(this, activity, 3712);
    }

    @Override
    public final void onClick(View view) {
        JniLib1741142431.cV(this, view, 3711);
    }
}
