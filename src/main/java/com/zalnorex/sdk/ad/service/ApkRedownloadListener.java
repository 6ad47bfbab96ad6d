/*
 * Follows a download restarted through ACTION_RETRY in DownloadService.retryDownload. Like the
 * first-download listener, progress redraws the shared notification and completed turns it into an
 * "open" entry. On success it also calls FileUtils.installApk right away and reports
 * onRedownloadCompleted through dispatchAdTask with firstDownload false. A file that isn't a
 * package is reported to the ad as onDownloadFailed. pending, paused and error go to
 * JniLib1741142431.cV, and completed frees the URL only in pendingTasks.
 */
package com.zalnorex.sdk.ad.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.zalnorex.sdk.ad.utils.PackageUtils;
import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.utils.CoreUtils;
import com.zalnorex.sdk.core.utils.FileUtils;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.downloader.BaseDownloadTask;
import com.zalnorex.sdk.downloader.FileDownloadListener;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.zalnorex.sdk.others.download.DownloadTaskInfo;
import com.fort.andJni.JniLib1741142431;

/**
 * 下载监听器
 */
final class ApkRedownloadListener extends FileDownloadListener {
    public final Notification.Builder notificationBuilder;
    /**
     * One-element holder filled by the service after start() returns, so callbacks read the id at
     * call time (0 if read before that).
     */
    public final int[] taskIds;
    public final String url;
    public final String position;
    public final String adId;
    public final String key;
    public final DownloadService downloadService;

    public ApkRedownloadListener(DownloadService downloadService, Notification.Builder builder, int[] taskIds,
                                 String url, String position, String adId, String key) {
        this.downloadService = downloadService;
        this.notificationBuilder = builder;
        this.taskIds = taskIds;
        this.url = url;
        this.position = position;
        this.adId = adId;
        this.key = key;
    }

    /**
     * Builds a fresh result notification. Tapping it sends ACTION_RETRY with only the id and URL,
     * so onStartCommand passes null key, adId and position into retryDownload. It is posted under
     * taskIds[0] to replace the progress entry.
     */
    private void showResultNotification(boolean success) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(downloadService,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            builder = new Notification.Builder(downloadService);
        }
        builder.setContentTitle(success ?
                CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                :
                CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setContentText(CoreUtils.getResString(APCore.getContext(),
                        StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setProgress(0, 0, false);
        builder.setOngoing(false);
        Intent retryIntent = new Intent(downloadService, DownloadService.class);
        retryIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), DownloadService.ACTION_RETRY);
        retryIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), taskIds[0]);
        retryIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + taskIds[0]
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from Android M. Request code taskIds[0] with
        // FLAG_UPDATE_CURRENT matches this task's pause PendingIntent and replaces its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getService(downloadService, taskIds[0], retryIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(downloadService, taskIds[0], retryIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        DownloadService.getNotificationManager(downloadService).notify(taskIds[0], builder.build());
    }

    @Override
    public final void completed(BaseDownloadTask task) {
        String targetPath = task.getTargetFilePath();

        PackageInfo packageInfo = PackageUtils.getPackageInfo(downloadService, targetPath);
        // When the file can't be parsed as a package, the notification is removed, the URL freed,
        // and the ad told through onDownloadFailed with the adId and URL.
        if (packageInfo == null) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            DownloadService.getNotificationManager(downloadService).cancel(taskIds[0]);
            DownloadService.getPendingTasks(downloadService).remove(url);
            DownloadService.dispatchAdEvent(position, adId, url);
            return;
        }

        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + taskIds[0] +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + targetPath);

        // 更改安装信息
        String appName = (String) downloadService.getPackageManager()
                .getApplicationLabel(packageInfo.applicationInfo);

        // Title joins a decoded prefix, the app label, a decoded separator and a resource string.
        String contentTitle = StringDecoder.decode(new byte[]{}, new byte[]{}) + appName +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                CoreUtils.getResString(APCore.getContext(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
        notificationBuilder.setContentTitle(contentTitle)
                .setContentText(CoreUtils.getResString(APCore.getContext(),
                        StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setProgress(0, 0, false);
        notificationBuilder.setAutoCancel(true);
        try {
            // The cast fails for icons that aren't BitmapDrawable; the catch keeps the
            // notification without a large icon.
            notificationBuilder.setLargeIcon(((BitmapDrawable) packageInfo.applicationInfo.loadIcon(downloadService
                    .getPackageManager())).getBitmap());
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
        // 设置意图
        Intent launchIntent = new Intent(downloadService, DownloadService.class);
        // Same request code and target as the pause intent, so tapping the finished entry now
        // sends ACTION_OPEN with the path instead of pausing.
        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), targetPath);
        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), DownloadService.ACTION_OPEN);
        PendingIntent launchPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            launchPendingIntent = PendingIntent.getService(downloadService, taskIds[0],
                    launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            launchPendingIntent = PendingIntent.getService(downloadService, taskIds[0],
                    launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notificationBuilder.setContentIntent(launchPendingIntent);
        DownloadService.getNotificationManager(downloadService).notify(taskIds[0], notificationBuilder.build());

        // The installer is started only after the open notification is posted. The URL is freed
        // next, so another retry for it can begin.
        FileUtils.installApk(downloadService, targetPath);
        DownloadService.getPendingTasks(downloadService).remove(url);

        String packageName = packageInfo.packageName;
        // The record carries only the package name, key and the live pending list. Path, task id,
        // file name and position stay unset, and nothing is written to DownloadDatabase here.
        DownloadTaskInfo downloadItem = new DownloadTaskInfo();
        downloadItem.packageName = packageName;
        downloadItem.key = key;
        downloadItem.pendingTasks = DownloadService.getPendingTasks(downloadService);
        DownloadService.dispatchAdTask(position, downloadItem, false);
    }

    @Override
    public final void error(BaseDownloadTask task, Throwable e) {
        // Passes the listener, task and throwable to JniLib1741142431.cV together with the
        // constant 2261.
        JniLib1741142431.cV(this, task, e, 2261);
    }

    @Override
    public final void warn(BaseDownloadTask task) {
    }

    @Override
    public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Passes the task and byte counts to JniLib1741142431.cV together with the constant 2262.
        JniLib1741142431.cV(this, task, soFarBytes, totalBytes, 2262);
    }

    @Override
    public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Passes the task and byte counts to JniLib1741142431.cV together with the constant 2263;
        // unlike the first-download listener, no pending flag is kept.
        JniLib1741142431.cV(this, task, soFarBytes, totalBytes, 2263);
    }


    @Override
    public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Float math, for example 3,000 of 4,000 bytes gives 0.75, times 100 is 75, so the bar
        // moves before the end.
        notificationBuilder.setProgress(100, (int) ((soFarBytes * 1f / totalBytes) * 100), false);
        DownloadService.getNotificationManager(downloadService).notify(taskIds[0], notificationBuilder.build());
    }
}
