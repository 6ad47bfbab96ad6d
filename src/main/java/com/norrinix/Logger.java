package com.norrinix;

import android.util.Log;

/**
 * Log output of the loader. The wrappers call it under several names: i, d, debug and log print
 * debug text, e and error print errors.
 */
public class Logger {
    public static boolean DEBUG = false;
    public static boolean debugEnabled = DEBUG;

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
