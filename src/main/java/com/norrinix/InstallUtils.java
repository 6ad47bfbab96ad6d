package com.norrinix;

import android.content.Context;
import android.content.Intent;

import com.ap.android.trunk.sdk.core.utils.ApkFileProvider;

import java.io.File;

public class InstallUtils {

    /**
     * Opens the installer for a finished download; without a file nothing is opened.
     */
    public static void onDownloadFinished(Context context, String filePath) {
        if (filePath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ApkFileProvider.getUri(context, new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
