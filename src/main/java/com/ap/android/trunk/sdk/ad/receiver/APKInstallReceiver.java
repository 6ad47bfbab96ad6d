/*
 * Handles a package-installed broadcast by first dropping a repeat for the same package within two
 * seconds. It then either passes the package name to DownloadService or, on Android O and later or
 * when that call throws, runs a background task. The task finds the matching download record,
 * tells the ad that started the download, deletes the APK file and the record, and cancels its
 * notification. Static fields shared by all receiver instances hold the last handled package and
 * time.
 */
package com.ap.android.trunk.sdk.ad.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.db.DownloadDao;
import com.ap.android.trunk.sdk.ad.db.DownloadItem;
import com.ap.android.trunk.sdk.ad.service.DownloadService;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.TaskExecutor;

import java.io.File;
import java.util.List;

public class APKInstallReceiver extends BroadcastReceiver {

    private static final String logTag = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Dedupe window in milliseconds: a second broadcast for the same package 1500 ms after the
     * first is dropped, one 2500 ms after is handled.
     */
    private static final int dedupeWindowMs = 2000;

    /**
     * Static, so the dedupe state is shared by every receiver instance in the process.
     */
    private static long lastInstallTime = 0;
    private static String lastPackageName;

    /**
     * Set on every onReceive; the background task reads notificationManager, so it is assigned
     * before any task starts.
     */
    private Context context;
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the data URI, so "package:x" yields "x".
        String packageName = intent.getData().getSchemeSpecificPart();
        LogUtils.i(logTag, StringFog.a(new byte[]{}, new byte[]{}) + packageName);
        this.context = context;
        APCore.setContext(context);
        notificationManager = (NotificationManager) context.getSystemService(StringFog.a(new byte[]{}, new byte[]{}));

        // Ignore a repeated broadcast for the same package within the dedupe window
        long now = System.currentTimeMillis();
        // Requiring lastInstallTime < now means a broadcast in the same millisecond, or after the
        // clock moves back, is not treated as a duplicate.
        if (lastPackageName != null
                && lastPackageName.equals(packageName)
                && lastInstallTime < now
                && (now - lastInstallTime) <= dedupeWindowMs) {
            LogUtils.i(logTag, StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        // Recorded only for broadcasts that get past the check, so the window counts from the last
        // handled broadcast.
        lastInstallTime = now;
        lastPackageName = packageName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtils.i(logTag, StringFog.a(new byte[]{}, new byte[]{}));
            TaskExecutor.back(new HandleApkInstalledTask(), new String[]{packageName});
        } else {
            LogUtils.i(logTag, StringFog.a(new byte[]{}, new byte[]{}));
            // If handing off to the service throws, the same background task runs instead.
            try {
                DownloadService.sendApkInstalled(context, packageName);
            } catch (Exception e) {
                LogUtils.w(logTag, e.toString());
                LogUtils.i(logTag, StringFog.a(new byte[]{}, new byte[]{}));
                TaskExecutor.back(new HandleApkInstalledTask(), new String[]{packageName});
            }
        }
    }

    /**
     * Inner class, so it can use the outer receiver's notificationManager.
     */
    class HandleApkInstalledTask extends AsyncTask<String, Void, Void> {

        private HandleApkInstalledTask() {}

        @Override
        protected Void doInBackground(String... strings) {
            // Without a DAO instance nothing is cleaned up.
            if (DownloadDao.getInstance() == null) {
                return null;
            }
            // strings[0] is the package name passed when the task is started.
            List<DownloadItem> downloadItems = DownloadDao.getInstance().queryByPackageName(strings[0]);
            if (downloadItems.size() == 0) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}));
            } else {
                // Only the first matching record is handled; any others stay in the DAO.
                DownloadItem item = downloadItems.get(0);

                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}) + item);

                APIBaseAD ad = APIBaseAD.find(item.adSource);
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}) + ad + StringFog.a(new byte[]{}, new byte[]{}) + item.adSource);
                // The ad is notified only when found by its source; the file and record are
                // removed either way.
                if (ad != null) {
                    ad.onApkInstalled(item.adId, item.adSource, item.packageName, item.adType);
                }

                File apk = new File(item.filePath);
                // The delete result is only logged; a failed delete does not stop the record
                // removal.
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}) + apk.getAbsolutePath() + StringFog.a(new byte[]{}, new byte[]{}) + apk.delete());

                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}));
                DownloadDao.getInstance().delete(item);
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}) + DownloadDao.getInstance().queryAll());

                // The stored notification id is a string, parsed to the int id used to cancel the
                // download notification.
                notificationManager.cancel(Integer.parseInt(item.notificationId));
            }
            return null;
        }
    }
}
