package com.ap.android.trunk.sdk.core.utils;

import android.util.Log;

public class ThrowableFormatter {
    public static String format(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
