package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

import com.ap.android.trunk.sdk.core.APCore;

public class AppIdHelper {

    public static String getAppId(Context context) {
        return APCore.getAppID();
    }
}
