/*
 * Asks PackageManager for activities matching an intent with a decoded action and keeps the
 * distinct package names of those whose app is not flagged as a system app. isInstalled hands its
 * arguments to JniLib1741142431.
 */
package com.zalnorex.sdk.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.Keep;

import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public class AppUtils {

    public AppUtils() {
        JniLib1741142431.cV(this, 2729);
    }

    /**
     * Any failure, a null context included, gives an empty list rather than an exception.
     */
    public static List<String> queryAppPackageList(final Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();

            Intent intent = new Intent(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));

            List<ResolveInfo> resolveinfoList = packageManager.queryIntentActivities(intent, 0);

            // 临时的普通包名列表
            Set<String> strSet = new HashSet<>();

            for (int index = 0, sum = resolveinfoList.size(); index < sum; index++) {
                ResolveInfo resolveInfo = resolveinfoList.get(index);
                ActivityInfo activityInfo = resolveInfo.activityInfo;

                ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                // Updated system apps still carry FLAG_SYSTEM and are excluded along with the
                // rest.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    strSet.add(activityInfo.packageName);
                }
            }

            // The Set drops duplicates, since one package can supply several matching activities;
            // the result's order follows HashSet iteration, not the resolver's order.
            return new ArrayList<>(strSet);

        } catch (Throwable e) {
            return new ArrayList<>();
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return JniLib1741142431.cZ(context, packageName, 2730);
    }

}
