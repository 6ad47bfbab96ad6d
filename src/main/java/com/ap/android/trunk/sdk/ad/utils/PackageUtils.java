package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {

    /**
     * Reads the PackageInfo of an APK file; its applicationInfo can load the label and icon. Null when unreadable.
     */
    public static PackageInfo getApkPackageInfo(Context context, String apkPath) {
        PackageInfo info = apkPath == null ? null : context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        return info;
    }
}
