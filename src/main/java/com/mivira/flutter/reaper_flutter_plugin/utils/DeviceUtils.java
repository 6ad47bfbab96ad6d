package com.mivira.flutter.reaper_flutter_plugin.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

public class DeviceUtils {

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Reads an Android system property through the hidden android.os.SystemProperties.get. Any
     * failure, or an empty value, gives the default.
     */
    public static String getProperty(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return value == null || value.isEmpty() ? def : value;
        } catch (Throwable e) {
            return def;
        }
    }

    /**
     * The property name is not in the code; "debug.reaper.log" is chosen to match
     * "debug.reaper.skip_time". Set it with: adb shell setprop debug.reaper.log true
     */
    public static boolean getLogProperty() {
        return Boolean.parseBoolean(getProperty("debug.reaper.log", "false"));
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
