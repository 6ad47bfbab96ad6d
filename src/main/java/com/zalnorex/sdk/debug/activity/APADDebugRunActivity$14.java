/*
 * Checked-change listener for a compound button. Its constructor and onCheckedChanged pass their
 * arguments, including the checked flag, with a fixed integer to JniLib1741142431.cV, and the
 * class has no further logic.
 */
package com.zalnorex.sdk.debug.activity;

import android.widget.CompoundButton;

import com.fort.andJni.JniLib1741142431;

final class APADDebugRunActivity$14 implements CompoundButton.OnCheckedChangeListener {
    public APADDebugRunActivity activity;

    public APADDebugRunActivity$14(APADDebugRunActivity activity) {
        JniLib1741142431.cV(this, activity, 3628);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        JniLib1741142431.cV(this, buttonView, isChecked, 3627);
    }
}
