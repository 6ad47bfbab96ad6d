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
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.TaskExecutor;
import com.liulishuo.filedownloader.wrap.BaseDownloadTask;
import com.liulishuo.filedownloader.wrap.FileDownloadListener;

final class DownloadService$2 extends FileDownloadListener {
    final DownloadService service;
    final String url;
    final String packageName;
    final String adSource;
    final Notification.Builder builder;
    final int[] downloadId;
    final String adId;
    final String adType;

    DownloadService$2(DownloadService service, String url, String packageName, String adSource, Notification.Builder builder,
            int[] downloadId, String adId, String adType) {
        this.service = service;
        this.url = url;
        this.packageName = packageName;
        this.adSource = adSource;
        this.builder = builder;
        this.downloadId = downloadId;
        this.adId = adId;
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
        // tapping the notification starts the ad download again
        Intent intent = new Intent(service, DownloadService.class);
        intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
        intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), downloadId[0]);
        intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), url);
        intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), adId);
        intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), adSource);
        LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + downloadId[0] + StringFog.decrypt(new byte[]{}, new byte[]{}) + url
                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adId);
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
        String apkPackageName = apkInfo.packageName;
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.filePath = filePath;
        downloadItem.packageName = apkPackageName;
        downloadItem.notificationId = String.valueOf(downloadId[0]);
        downloadItem.adId = adId;
        downloadItem.adSource = adSource;
        downloadItem.adType = adType;
        downloadItem.downloadingUrls = service.downloadingUrls;
        DownloadService.dispatchDownloadResult(adSource, downloadItem, true);
        service.onDownloadFinished(apkInfo.packageName, filePath, url, adSource);
        TaskExecutor.execute(service.new SaveDownloadItemTask(), new DownloadItem[]{downloadItem});
        service.downloadingUrls.remove(url);
        service.pendingFlags.remove(url);
    }

    @Override
    public final void error(BaseDownloadTask task, Throwable e) {
        LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage()
                + StringFog.decrypt(new byte[]{}, new byte[]{}));
        service.downloadingUrls.remove(url);
        service.pendingFlags.remove(url);
        DownloadService.dispatchAdEvent(adSource, packageName, url);
        showResultNotification(true);
    }

    @Override
    public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        DownloadService.dispatchPaused(packageName, url, adSource, soFarBytes, totalBytes);
        service.downloadingUrls.remove(url);
        showResultNotification(false);
    }

    @Override
    public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // the first pending call only marks the url; later ones report a resumed download
        if (service.pendingFlags.get(url) != null && (Boolean) service.pendingFlags.get(url)) {
            LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            DownloadService.dispatchProgress(packageName, url, adSource, soFarBytes);
            return;
        }
        service.pendingFlags.put(url, Boolean.TRUE);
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
