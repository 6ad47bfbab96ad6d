/*
 * List adapter that stores the activity it was built with. It answers each BaseAdapter query
 * (count, item, id, view) by calling JniLib1741142431 with itself, that query's arguments and a
 * different fixed integer.
 */
package com.zalnorex.sdk.debug.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fort.andJni.JniLib1741142431;

// Adapter methods are implemented in native code
final class ItemAdapter extends BaseAdapter {

    public final APCoreDebugActivity activity;

    public ItemAdapter(APCoreDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return JniLib1741142431.cI(this, 3705);
    }

    @Override
    public final Object getItem(int position) {
        return JniLib1741142431.cL(this, position, 3706);
    }

    @Override
    public final long getItemId(int position) {
        return JniLib1741142431.cJ(this, position, 3707);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The returned Object is cast to View, so a result of any other type throws
        // ClassCastException here.
        return (View) JniLib1741142431.cL(this, position, convertView, parent, 3708);
    }
}
