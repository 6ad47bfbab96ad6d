/*
 * Runnable that appends message plus a newline to the activity's log view by reading the whole
 * current text and setting it back; its constructor passes its arguments to JniLib1741142431.cV.
 */
package com.zalnorex.sdk.debug.activity;

import com.fort.andJni.JniLib1741142431;

final class APADDebugRunActivity$15 implements Runnable {
    public String message;
    public APADDebugRunActivity activity;

    @Override
    public final void run() {
        APADDebugRunActivity.getLogView(activity).setText(APADDebugRunActivity.getLogView(activity).getText().toString() + message + "\n");
    }

    public APADDebugRunActivity$15(APADDebugRunActivity activity, String message) {
        JniLib1741142431.cV(this, activity, message, 3629);
    }
}
