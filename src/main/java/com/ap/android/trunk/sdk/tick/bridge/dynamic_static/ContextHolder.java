package com.ap.android.trunk.sdk.tick.bridge.dynamic_static;

import android.content.Context;

import com.ap.android.trunk.sdk.core.APCore;

public class ContextHolder {

    public static Context getContext() {
        return APCore.getContext();
    }
}
