/*
 * Wraps PackageManager queries: one checks whether a package is installed and enabled, the other
 * lists the packages of non-system apps whose activities match an intent action. Both turn any
 * failure into a negative or empty result instead of throwing.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *Android系统软件安装工具类
 */
@Keep
public class AppUtils {

    /**
     * 检测设备上是否安装并启用了指定包名的应用程序
     * @param context 上下文
     * @param packageName 指定的包名
     * @return 是否安装并启用了指定包名的应用程序
     */
    public static boolean isInstalled(Context context, String packageName) {
        // packageName == null || ""
        if (TextUtils.isEmpty(packageName)) {
            // Null or empty names return before any PackageManager lookup.
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().
                    getApplicationInfo(packageName, 0);
            // An installed but disabled package yields false.
            return info.enabled;
        } catch (Exception e) {
            // A package that is not installed throws NameNotFoundException, which ends here.
            return false;
        }
    }

    /**
     * 查询Android设备上非系统应用的包名列表
     * @param context 上下文
     * @return 应用程序包名列表
     */
    public static List<String> queryAppPackageList(Context context) {
        try {
            Intent intent = new Intent(StringFog.a(new byte[]{}, new byte[]{}));
            List<ResolveInfo> resolveInfos = context.getPackageManager().
                                             queryIntentActivities(intent, 0);
            // A set drops duplicates, since one package can have several matching activities.
            Set<String> packageNames = new HashSet<String>();
            for (ResolveInfo resolveInfo : resolveInfos) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // Only apps whose FLAG_SYSTEM bit is clear are kept.
                if ((activityInfo.applicationInfo.flags &
                     ApplicationInfo.FLAG_SYSTEM) == 0) {
                        packageNames.add(activityInfo.packageName);
                }
            }
            return new ArrayList<String>(packageNames);
        } catch (Throwable ignored) {

        }

        // Any failure yields an empty list, never null.
        return new ArrayList<String>();
    }
}
