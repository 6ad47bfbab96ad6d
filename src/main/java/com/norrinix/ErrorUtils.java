package com.norrinix;

import android.util.Log;

public class ErrorUtils {

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
