/*
 * Writes Android log lines under one shared tag, and only while the log switch is on. Every
 * logging call goes through printLog, which runs init lazily the first time. init ORs a device log
 * property into the switch, so that property can turn logging on but never turns off a switch
 * already set in code.
 */
package com.mivira.flutter.reaper_flutter_plugin.utils;

import android.util.Log;

import com.norrinix.reaper.BumpVersion;

public class DemoLog {

    /**
     * The shared tag carries the value reported by BumpVersion, so log lines can be told apart by
     * that value.
     */
    public static final String TAG = "Reaper_flutter_" + BumpVersion.value() + "_";

    public static boolean LOG_SWITCH = false;
    private static boolean isInit = false;

    public static void e(String tag, String msg) {
        if (!printLog()) {
            return;
        }
        Log.e(TAG, "[" + tag + "] ==> " + msg);
    }

    public static void e(String msg) {
        if (!printLog()) {
            return;
        }
        Log.e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (!printLog()) {
            return;
        }
        Log.i(TAG, "[" + tag + "] ==> " + msg);
    }

    public static void i(String msg) {
        if (!printLog()) {
            return;
        }
        Log.i(TAG, msg);
    }

    public static void init() {
        isInit = true;
        // Because of the OR, a LOG_SWITCH set true before init stays true whatever the property
        // returns.
        LOG_SWITCH |= DeviceUtils.getLogProperty();
    }

    private static boolean printLog() {
        if (!isInit) {
            init();
        }
        return LOG_SWITCH;
    }
}
