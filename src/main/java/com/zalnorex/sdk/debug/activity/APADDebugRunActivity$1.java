/*
 * Click listener whose constructor and onClick each pass their arguments and a fixed integer to
 * JniLib1741142431.cV; the class holds no other logic.
 */
package com.zalnorex.sdk.debug.activity;

import android.view.View;

import com.fort.andJni.JniLib1741142431;

final class APADDebugRunActivity$1 implements View.OnClickListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$1(APADDebugRunActivity activity) {
        JniLib1741142431.cV(this, activity, 3631);
    }

    @Override
    public final void onClick(View v) {
        JniLib1741142431.cV(this, v, 3630);
    }
}
