package com.norrinix;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user how an ad's app download went.
 */
public class DownloadNotifier {
    private static DownloadNotifier instance;
    private final Context context;

    private DownloadNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNotifier(context);
        }
        return instance;
    }

    public void showStatus(final String status) {
        MainThreadHelper.runOnMainThread(() -> Toast.makeText(context, status, Toast.LENGTH_SHORT).show());
    }
}
