/*
 * Item-click listener whose constructor and onItemClick pass themselves, their arguments and a
 * fixed integer to JniLib1741142431. Unlike ItemAdapter, its Java constructor leaves the public
 * activity field unassigned.
 */
package com.zalnorex.sdk.debug.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fort.andJni.JniLib1741142431;

// Construction and click handling are implemented in native code
final class ItemClickListener implements AdapterView.OnItemClickListener {

    public APCoreDebugActivity activity;

    public ItemClickListener(APCoreDebugActivity activity) {
        JniLib1741142431.cV(this, activity, 3710);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JniLib1741142431.cV(this, parent, view, position, id, 3709);
    }
}
