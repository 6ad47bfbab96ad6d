/*
 * Click listener holding an activity field; its constructor and onClick just forward their
 * arguments plus a fixed integer to JniLib1741142431.cV.
 */
package com.zalnorex.sdk.debug.activity;

import android.view.View;

import com.fort.andJni.JniLib1741142431;

final class APADDebugRunActivity$10 implements View.OnClickListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$10(APADDebugRunActivity activity) {
        JniLib1741142431.cV(this, activity, 3620);
    }

    @Override
    public final void onClick(View v) {
        JniLib1741142431.cV(this, v, 3619);
    }
}
