/*
 * A static logging wrapper over android.util.Log, controlled by one process-wide flag. The d, v
 * and i calls print only after logSwitch(true), while w, e, sLog and saveLogToLocal always print.
 * The flag is volatile, so a switch made on one thread is seen by logging calls on other threads.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.util.Log;

import androidx.annotation.Keep;

@Keep
public class LogUtils {
    private static volatile boolean debug;

    public static void d(String tag, String content) {
        if (debug) Log.d(tag, content);
    }

    public static void v(String tag, String content) {
        if (debug) Log.v(tag, content);
    }

    public static void i(String tag, String content) {
        if (debug) Log.i(tag, content);
    }

    public static void w(String tag, String content) {
        Log.w(tag, content);
    }

    public static void e(String tag, String content) {
        Log.e(tag, content);
    }

    /**
     * The message is formatted before the debug check, so the String.format cost and any format
     * exception still happen when debug output is off.
     */
    public static void d(String tag, String content, Object... objects) {
        d(tag, String.format(content, objects));
    }

    public static void e(String tag, String content, Throwable tr) {
        Log.e(tag, content, tr);
    }


    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static void w(String tag, String content, Throwable tr) {
        Log.w(tag, content, tr);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isForceDebug() {
        return false;
    }

    public static void logSwitch(boolean enable) {
        debug = enable;
    }

    public static void sLog(String tag, String content) {
        Log.i(tag, content);
    }

    /**
     * This writes only to logcat at info level, and it ignores the debug flag.
     */
    public static void saveLogToLocal(String tag, String content) {
        Log.i(tag, content);
    }
}
