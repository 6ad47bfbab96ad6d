package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;

import com.ap.android.trunk.sdk.core.APCore;

import java.io.File;

public class DeviceInfo {

    /** The permissions the app asks for in its manifest. */
    public static String[] getPermissions() {
        try {
            Context context = APCore.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        return OaidHelper.getDeviceId(context);
    }

    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) APCore.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /** Type name of the active network ("WIFI", "MOBILE", ...), or null with none. */
    public static String getNetName(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? null : info.getTypeName();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** {width, height} of the whole screen. */
    public static int[] getScreenSize(Context context) {
        return new int[]{ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)};
    }

    public static boolean isPhoneInLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A rooted or test-signed system. */
    public static boolean isRiskySystem() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** An emulator. */
    public static boolean isRiskyDevice() {
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }

    /** A debugger, a debuggable app or a hooking framework. */
    public static boolean isRiskyEnvironment(Context context) {
        return Debug.isDebuggerConnected()
                || (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                || CoreUtils.isClassExist("de.robv.android.xposed.XposedBridge");
    }
}
