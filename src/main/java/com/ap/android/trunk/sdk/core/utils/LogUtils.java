package com.zalnorex.sdk.core.utils;

import androidx.annotation.Keep;

import com.fort.andJni.JniLib1741142431;

@Keep
public class LogUtils {
    public LogUtils() {
        JniLib1741142431.cV(this, 2852);
    }

    public static void d(String tag, String content) {
        Logger.debug(tag, content);
    }

    public static void v(String tag, String content) {
        Logger.verbose(tag, content);
    }

    public static void i(String tag, String content) {
        Logger.info(tag, content);
    }

    public static void w(String tag, String content) {
        Logger.warn(tag, content);
    }

    public static void e(String tag, String content) {
        Logger.error(tag, content);
    }

    public static void d(String tag, String content, Object... objects) {
        Logger.debugFormat(tag, content, objects);
    }

    public static void e(String tag, String content, Throwable tr) {
        JniLib1741142431.cV(tag, content, tr, 2853);
    }


    public static String getStackTraceString(Throwable tr) {
        return Logger.getStackTraceString(tr);
    }

    public static void w(String tag, String content, Throwable tr) {
        JniLib1741142431.cV(tag, content, tr, 2857);
    }

    public static boolean isDebug() {
        return JniLib1741142431.cZ(2854);
    }

    public static boolean isForceDebug() {
        return JniLib1741142431.cZ(2855);
    }

    public static void logSwitch(boolean enable) {
        JniLib1741142431.cV(enable, 2856);
    }

    public static void sLog(String tag, String content) {
        Logger.sLog(tag, content);
    }

    public static void saveLogToLocal(String tag, String content) {
        Logger.saveLogToLocal(tag, content);
    }
}
