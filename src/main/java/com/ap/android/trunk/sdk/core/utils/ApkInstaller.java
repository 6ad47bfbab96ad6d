package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {

    private static final String TAG = "ApkInstaller";

    /** Starts the package installer on the APK, through {@link ApkFileProvider} on Android 7 and later. */
    public static void install(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ApkFileProvider.getUri(context, new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        try {
            ActivityLauncher.startActivity(context, intent);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
        }
    }
}
