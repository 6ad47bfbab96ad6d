package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static String[] filterUngranted(Context context, String... permissions) {
        List<String> ungranted = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                ungranted.add(permission);
            }
        }
        return ungranted.toArray(new String[0]);
    }

    public static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
