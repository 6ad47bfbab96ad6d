/*
 * Reacts to a package broadcast by finding the download record saved under that package name and
 * cleaning up after it. onReceive drops a repeat for the same package within two seconds.
 * Otherwise it hands the name to HandleApkInstalledTask, or below API 26 first tries
 * DownloadService.reportEvent and falls back to the task only if that throws. The task notifies
 * the matching APIBaseAD, deletes the downloaded file, removes the record and cancels its
 * notification, using the NotificationManager that onReceive stored.
 */
package com.zalnorex.sdk.ad.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.zalnorex.sdk.ad.api.APIBaseAD;
import com.zalnorex.sdk.ad.service.DownloadService;
import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.core.utils.TaskExecutor;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.zalnorex.sdk.others.download.DownloadDatabase;
import com.zalnorex.sdk.others.download.DownloadTaskInfo;

import java.io.File;
import java.util.List;

public class APKInstallReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final int DEDUP_WINDOW_MS = 2000;
    /**
     * These are static, so the last package seen and its time are shared by every instance of this
     * receiver in the process.
     */
    private static long lastInstallTime = 0;
    private static String lastPackageName = null;
    private Context context;
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri dataUri = intent.getData();
        // For a package: data URI the scheme-specific part is the bare package name; an intent
        // without data throws NullPointerException here.
        String packageName = dataUri.getSchemeSpecificPart();
        LogUtils.i(LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}) + packageName);
        this.context = context;
        APCore.setContext(this.context);
        this.notificationManager = (NotificationManager) this.context
                .getSystemService(StringDecoder.decode(new byte[]{},
                        new byte[]{}));

        // Ignore a repeated broadcast for the same package within the dedup window
        long now = System.currentTimeMillis();
        // Example: with lastInstallTime 10000 and now 11500 for the same package, the gap is 1500,
        // within 2000, so the broadcast is dropped; at now 12500 the gap is 2500 and it is
        // handled. Equal times fail the strict less-than test, so they are not dropped.
        if (lastPackageName != null && lastPackageName.equals(packageName)
                && lastInstallTime < now && (now - lastInstallTime) <= DEDUP_WINDOW_MS) {
            LogUtils.i(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        // These are recorded before any handling, so a repeat inside the window is dropped even if
        // this handling fails.
        lastInstallTime = now;
        lastPackageName = packageName;

        if (Build.VERSION.SDK_INT >= 26) {
            LogUtils.i(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            TaskExecutor.execute(new HandleApkInstalledTask(),
                    new String[]{packageName});
        } else {
            LogUtils.i(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            try {
                // On these older versions, any exception from the report falls back to the same
                // background task used on API 26 and above.
                DownloadService.reportEvent(context, packageName);
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, e.toString());
                LogUtils.i(LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                TaskExecutor.execute(new HandleApkInstalledTask(),
                        new String[]{packageName});
            }
        }
    }

    /**
     * The class is an inner class, so it reaches the receiver's notificationManager field; its
     * private constructor limits creation to the receiver.
     */
    public class HandleApkInstalledTask extends AsyncTask<String, Void, Void> {
        private HandleApkInstalledTask() {}

        @Override
        public Void doInBackground(String... params) {
            if (DownloadDatabase.getInstance() == null) {
                return null;
            }

            String packageName = params[0];
            List<DownloadTaskInfo> processedTasks = DownloadDatabase.getInstance().findByPackageName(packageName);
            if (processedTasks.size() == 0) {
                LogUtils.i(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }

            // Only the first matching record is handled; any others for the same package stay in
            // the database.
            DownloadTaskInfo downloadInfo = processedTasks.get(0);
            LogUtils.i(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + downloadInfo);

            APIBaseAD baseAD = APIBaseAD.getAd(downloadInfo.adId);
            LogUtils.i(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + baseAD + StringDecoder.decode(new byte[]{}, new byte[]{}) + downloadInfo.adId);
            // A missing ad skips only the callback; file deletion, record removal and notification
            // cancelling still run.
            if (baseAD != null) {
                baseAD.onApkInstalled(downloadInfo.slotId, downloadInfo.adId, downloadInfo.url, downloadInfo.extras);
            }

            // The result of delete is only logged, so a file that cannot be deleted does not stop
            // the cleanup.
            File saveFile = new File(downloadInfo.filePath);
            LogUtils.i(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + saveFile.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + saveFile.delete());
            LogUtils.i(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // After this removal, a later broadcast for this package finds no match and returns
            // early.
            DownloadDatabase.getInstance()
                    .remove(downloadInfo);
            LogUtils.i(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            + DownloadDatabase.getInstance().getAll());

            // notificationId is held as a string; a non-numeric value makes parseInt throw
            // NumberFormatException after the record is already removed.
            APKInstallReceiver.this.notificationManager.cancel(Integer.parseInt(downloadInfo.notificationId));
            return null;
        }
    }
}
