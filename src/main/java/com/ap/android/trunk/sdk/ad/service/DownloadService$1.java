package com.ap.android.trunk.sdk.ad.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.db.DownloadItem;
import com.ap.android.trunk.sdk.ad.utils.PackageUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.ApkInstaller;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.liulishuo.filedownloader.wrap.BaseDownloadTask;
import com.liulishuo.filedownloader.wrap.FileDownloadListener;

final class DownloadService$1 extends FileDownloadListener {
    final DownloadService service;
    final Notification.Builder builder;
    final int[] downloadId;
    final String url;
    final String adSource;
    final String packageName;
    final String adType;

    DownloadService$1(DownloadService service, Notification.Builder builder, int[] downloadId, String url, String adSource,
            String packageName, String adType) {
        this.service = service;
        this.builder = builder;
        this.downloadId = downloadId;
        this.url = url;
        this.adSource = adSource;
        this.packageName = packageName;
        this.adType = adType;
    }

    private void showResultNotification(boolean failed) {
        int sdkInt = Build.VERSION.SDK_INT;
        Notification.Builder notificationBuilder;
        if (sdkInt >= 26) {
            notificationBuilder = new Notification.Builder(service, StringFog.decrypt(new byte[]{}, new byte[]{}));
        } else {
            notificationBuilder = new Notification.Builder(service);
        }
        Context context;
        String title;
        if (failed) {
            context = APCore.getContext();
            title = StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            context = APCore.getContext();
            title = StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        notificationBuilder.setContentTitle(CoreUtils.getResString(context, title))
                .setContentText(CoreUtils.getResString(APCore.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})))
                .setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(false);
        // tapping the notification restarts the download
        Intent intent = new Intent(service, DownloadService.class);
        intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), 5);
        intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), downloadId[0]);
        intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), url);
        LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + downloadId[0] + StringFog.decrypt(new byte[]{}, new byte[]{}) + url);
        if (sdkInt >= 23) {
            notificationBuilder.setContentIntent(PendingIntent.getService(service, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            notificationBuilder.setContentIntent(PendingIntent.getService(service, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        service.notificationManager.notify(downloadId[0], notificationBuilder.build());
    }

    @Override
    public final void completed(BaseDownloadTask task) {
        String filePath = task.getTargetFilePath();
        PackageInfo apkInfo = PackageUtils.getApkPackageInfo(service, filePath);
        if (apkInfo == null) {
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            service.notificationManager.cancel(downloadId[0]);
            service.downloadingUrls.remove(url);
            DownloadService.dispatchAdEvent(adSource, packageName, url);
            return;
        }
        LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + downloadId[0]
                + StringFog.decrypt(new byte[]{}, new byte[]{})
                + filePath);
        String packgeLabel = (String) service.getPackageManager().getApplicationLabel(apkInfo.applicationInfo);
        String notificationTitle = StringFog.decrypt(new byte[]{}, new byte[]{}) + packgeLabel
                + StringFog.decrypt(new byte[]{}, new byte[]{})
                + CoreUtils.getResString(APCore.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        builder.setContentTitle(notificationTitle)
                .setContentText(CoreUtils.getResString(APCore.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})))
                .setSmallIcon(android.R.drawable.stat_sys_download_done).setProgress(0, 0, false);
        builder.setAutoCancel(true);
        try {
            builder.setLargeIcon(((BitmapDrawable) apkInfo.applicationInfo.loadIcon(service.getPackageManager())).getBitmap());
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
        Intent intent = new Intent(service, DownloadService.class);
        intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), filePath);
        intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), 2);
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setContentIntent(PendingIntent.getService(service, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setContentIntent(PendingIntent.getService(service, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        service.notificationManager.notify(downloadId[0], builder.build());
        ApkInstaller.install(service, filePath);
        service.downloadingUrls.remove(url);
        String apkPackageName = apkInfo.packageName;
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.packageName = apkPackageName;
        downloadItem.adType = adType;
        downloadItem.downloadingUrls = service.downloadingUrls;
        DownloadService.dispatchDownloadResult(adSource, downloadItem, false);
    }

    @Override
    public final void error(BaseDownloadTask task, Throwable e) {
        LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        service.downloadingUrls.remove(url);
        showResultNotification(true);
    }

    @Override
    public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        service.downloadingUrls.remove(url);
        showResultNotification(false);
    }

    @Override
    public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        builder.setProgress(100, (int) (soFarBytes * 1.0F / totalBytes * 100.0F), false);
        service.notificationManager.notify(downloadId[0], builder.build());
    }

    @Override
    public final void warn(BaseDownloadTask task) {
    }
}
