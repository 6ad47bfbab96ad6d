package com.norrinix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class InstallUtils {

    /**
     * Opens the installer for a finished download; without a file nothing is opened.
     */
    public static void onDownloadFinished(Context context, String filePath) {
        if (filePath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
