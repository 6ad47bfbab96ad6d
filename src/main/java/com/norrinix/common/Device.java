package com.norrinix.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.norrinix.Logger;

import java.lang.reflect.Method;

/**
 * Device identifiers and the debug.reaper.* system properties the loader reads.
 */
public class Device {

    /**
     * A view width in dp that overrides every policy's, set as debug.reaper.view_width in a
     * debug build; 0 for none.
     */
    public static int getViewWidth() {
        return Logger.DEBUG ? getIntProperty("debug.reaper.view_width", 0) : 0;
    }

    public static int getViewHeight() {
        return Logger.DEBUG ? getIntProperty("debug.reaper.view_height", 0) : 0;
    }

    /**
     * A network runs on its test ids when debug.reaper.<sdk>.test is set in a debug build.
     */
    public static boolean isTestMode(String sdkName) {
        return Logger.DEBUG && getBooleanProperty("debug.reaper." + sdkName + ".test", false);
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getProperty(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static long getSystemPropertyLong(String key, long def) {
        try {
            return Long.parseLong(getProperty(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getLongProperty(String key, long def) {
        return getSystemPropertyLong(key, def);
    }

    public static int getIntProperty(String key, int def) {
        return (int) getSystemPropertyLong(key, def);
    }

    public static boolean getSystemPropertyBoolean(String key, boolean def) {
        return Boolean.parseBoolean(getProperty(key, String.valueOf(def)));
    }

    public static boolean getBooleanProperty(String key, boolean def) {
        return getSystemPropertyBoolean(key, def);
    }
}
