/*
 * Runs as an unbound Android service that starts, pauses, retries and follows ad APK downloads,
 * driven by an int action in each start intent. onCreate prepares the notification channel and
 * FileDownloader. onStartCommand reads the extras and dispatches. ACTION_DOWNLOAD and ACTION_RETRY
 * create a task with ApkDownloadListener or ApkRedownloadListener and post a progress notification
 * whose tap sends ACTION_PAUSE. ACTION_INSTALL runs HandleApkInstalledTask in the background,
 * ACTION_NOTIFY_INSTALLED posts an installed notice, and ACTION_OPEN goes to reportTaskQuad. The
 * pendingTasks list stops one URL from running twice; the listeners reach it, the flag map and the
 * notification manager through static accessors.
 */
package com.zalnorex.sdk.ad.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zalnorex.sdk.ad.api.APIBaseAD;
import com.zalnorex.sdk.ad.utils.PackageUtils;
import com.zalnorex.sdk.ad.utils.ToastUtils;
import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.utils.CoreUtils;
import com.zalnorex.sdk.core.utils.DBUtils;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.core.utils.TaskExecutor;
import com.zalnorex.sdk.downloader.FileDownloader;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.zalnorex.sdk.others.download.DownloadDatabase;
import com.zalnorex.sdk.others.download.DownloadTaskInfo;
import com.fort.andJni.JniLib1741142431;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DownloadService extends Service {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Action codes carried in EXTRA_ACTION. 0 is also what onStartCommand uses when the extra is
     * absent.
     */
    public static final int ACTION_PAUSE = 0;
    public static final int ACTION_DOWNLOAD = 1;
    public static final int ACTION_OPEN = 2;
    public static final int ACTION_INSTALL = 3;
    public static final int ACTION_NOTIFY_INSTALLED = 4;
    public static final int ACTION_RETRY = 5;
    /**
     * Used as both the channel id and the channel name.
     */
    public static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TASK_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_PACKAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_FILE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_REQUEST_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_AD_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_POSITION = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * URLs with a task started and not yet finished. New tasks are checked against it and added to
     * it. Entries are removed on pause, on completion, when the file isn't a package, and when
     * storage is missing.
     */
    private final List<String> pendingTasks = new ArrayList<>();
    /**
     * Per-URL flag that ApkDownloadListener.pending sets on its first call and completed clears.
     */
    private final Map<String, Boolean> pendingFlags = new HashMap<>();
    private NotificationManager notificationManager;

    /**
     * Static accessors let the listeners in this package reach private state. Raw List and Map
     * types mean callers cast values, as pending does with Boolean.
     */
    public static NotificationManager getNotificationManager(DownloadService service) {
        return service.notificationManager;
    }

    public static List getPendingTasks(DownloadService service) {
        return service.pendingTasks;
    }

    public static Map getPendingFlags(DownloadService service) {
        return service.pendingFlags;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here and again in onStartCommand so the APCore.getContext() lookups used for
        // resource strings see this service.
        APCore.setContext(this);
        notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a channel must exist before posting. Sound and vibration are
            // turned off so progress updates stay silent.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        pendingTasks.clear();
        // FileDownloader is set up here, before onStartCommand can call getImpl().create.
        FileDownloader.setup(this);
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing. START_NOT_STICKY tells the system not to recreate the
        // service after killing it just to deliver a null intent.
        if (intent != null) {
            APCore.setContext(this);
            // With neither extra present the intent is read as ACTION_PAUSE for task id 0.
            int action = intent.getIntExtra(EXTRA_ACTION, ACTION_PAUSE);
            int taskId = intent.getIntExtra(EXTRA_TASK_ID, 0);
            String key = intent.getStringExtra(EXTRA_KEY);
            String url = intent.getStringExtra(EXTRA_URL);
            String packageName = intent.getStringExtra(EXTRA_PACKAGE);
            String fileName = intent.getStringExtra(EXTRA_FILE_NAME);
            String adId = intent.getStringExtra(EXTRA_AD_ID);
            String position = intent.getStringExtra(EXTRA_POSITION);
            switch (action) {
                case ACTION_PAUSE:
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + taskId);
                    // Pauses by id, then frees the URL so a later download request for it is
                    // accepted.
                    FileDownloader.getImpl().pause(taskId);
                    pendingTasks.remove(url);
                    break;
                case ACTION_DOWNLOAD: // 发起下载
                    all_in(key, url, adId, fileName, position);
                    break;
                case ACTION_OPEN:
                    // ACTION_OPEN hands adId, package, URL and position to reportTaskQuad; extras
                    // the sender didn't set arrive as null.
                    reportTaskQuad(adId, packageName, url, position);
                    break;
                case ACTION_INSTALL:
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
                    // The package lookup and file deletion run on TaskExecutor rather than the
                    // main thread.
                    TaskExecutor.execute(new HandleApkInstalledTask(), new String[]{packageName});
                    break;
                case ACTION_NOTIFY_INSTALLED:
                    showInstalledNotification(packageName);
                    break;
                case ACTION_RETRY:
                    retryDownload(key, url, adId, position);
                    break;
            }
        }
        return Service.START_NOT_STICKY;
    }

    public static void forwardToService(DownloadService service, String packageName, String filePath, String url,
            String position) {
        // Static bridge so ApkDownloadListener can call the private reportTaskQuad; its four
        // arguments are passed on in the order received.
        service.reportTaskQuad(packageName, filePath, url, position);
    }

    private void retryDownload(String key, String url, String adId, String position) {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getExternalFilesDir(null) is null when shared storage isn't available. The URL is then
        // freed, a toast shown, and no task created.
        File externalFilesDir = getExternalFilesDir(null);
        if (externalFilesDir == null) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pendingTasks.remove(url);
            ToastUtils.show(this, CoreUtils.getResString(APCore.getContext(),
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }
        // A URL already in the list is ignored, so repeated retry taps don't start parallel tasks.
        if (pendingTasks.contains(url)) {
            return;
        }
        pendingTasks.add(url);
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        // 建立下载通知
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        // Progress starts at 0 of 100; the listener's progress callback moves it.
        builder.setContentTitle(CoreUtils.getResString(this, StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setContentText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        CoreUtils.getResString(this, StringDecoder.decode(new byte[]{}, new byte[]{}))))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(100, 0, false)
                .setOngoing(false)
                .setSound(null)
                .setVibrate(null);
        // The listener is built before start() returns the id, so it gets this array and reads
        // slot 0 later.
        final int[] notificationId = new int[1];
        File targetFile = new File(externalFilesDir.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The id from start() serves as notification id, request code of the pause intent, and the
        // listener's taskIds[0].
        notificationId[0] = FileDownloader.getImpl().create(url).setPath(targetFile.getAbsolutePath(), true)
                .setListener(new ApkRedownloadListener(this, builder, notificationId, url, position, adId, key)).start();
        // 设置意图
        Intent downloadIntent = new Intent(this, DownloadService.class);
        // Tapping the progress entry pauses this task. On success the listener reuses the request
        // code, so the same PendingIntent then carries ACTION_OPEN.
        downloadIntent.putExtra(EXTRA_ACTION, ACTION_PAUSE);
        downloadIntent.putExtra(EXTRA_TASK_ID, notificationId[0]);
        downloadIntent.putExtra(EXTRA_URL, url);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getService(this, notificationId[0], downloadIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(this, notificationId[0], downloadIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId[0], builder.build());
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + notificationId[0]);
    }

    private void showInstalledNotification(String packageName) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // The builder is made first, but nothing is posted when the lookup returns null.
        PackageInfo packageInfo = PackageUtils.getPackageInfo(this, packageName);
        if (packageInfo == null) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String appName = (String) getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
        builder.setContentTitle(StringDecoder.decode(new byte[]{}, new byte[]{}) + appName
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + CoreUtils.getResString(APCore.getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setContentText(CoreUtils.getResString(APCore.getContext(),
                        StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setProgress(0, 0, false);
        builder.setAutoCancel(true);
        try {
            // The cast fails for icons that aren't BitmapDrawable; the catch keeps the notice
            // without a large icon.
            builder.setLargeIcon(((BitmapDrawable) packageInfo.applicationInfo.loadIcon(getPackageManager())).getBitmap());
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
        Intent openIntent = new Intent(this, DownloadService.class);
        openIntent.putExtra(EXTRA_PACKAGE, packageName);
        openIntent.putExtra(EXTRA_ACTION, ACTION_OPEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A random request code keeps this PendingIntent apart from the per-task ones, so
            // FLAG_UPDATE_CURRENT doesn't overwrite their extras.
            builder.setContentIntent(PendingIntent.getService(this, new Random().nextInt(), openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setContentIntent(PendingIntent.getService(this, new Random().nextInt(), openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Package name as tag with a fixed id gives each package one slot; posting again for the
        // same package replaces it.
        notificationManager.notify(packageName, 10086, builder.build());
    }

    /**
     * Same flow as retryDownload. It differs in attaching ApkDownloadListener, which persists the
     * result and reports a first download, and in putting the file name into the pause intent.
     */
    private void all_in(String key, String url, String adId, String fileName, String position) {
        File file = getExternalFilesDir(null);
        if (file == null) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pendingTasks.remove(url);
            ToastUtils.show(this, CoreUtils.getResString(APCore.getContext(),
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            // Duplicate guard: a URL already being downloaded returns without any notification.
            if (pendingTasks.contains(url)) return;
            pendingTasks.add(url);
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
            builder.setContentTitle(CoreUtils.getResString(this, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setContentText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            CoreUtils.getResString(this, StringDecoder.decode(new byte[]{}, new byte[]{}))))
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setProgress(100, 0, false)
                    .setOngoing(false)
                    .setSound(null)
                    .setVibrate(null);
            final int[] notificationId = new int[1];
            File targetFile = new File(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // start() returns the id, which is stored before the pause intent and notification
            // below use it.
            notificationId[0] = FileDownloader.getImpl().create(url).setPath(targetFile.getAbsolutePath(), true)
                    .setListener(new ApkDownloadListener(this, url, adId, position, builder, notificationId, fileName, key)).start();
            Intent downloadIntent = new Intent(this, DownloadService.class);
            downloadIntent.putExtra(EXTRA_ACTION, ACTION_PAUSE);
            downloadIntent.putExtra(EXTRA_TASK_ID, notificationId[0]);
            downloadIntent.putExtra(EXTRA_URL, url);
            downloadIntent.putExtra(EXTRA_FILE_NAME, fileName);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                pendingIntent = PendingIntent.getService(this, notificationId[0], downloadIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else pendingIntent = PendingIntent.getService(this, notificationId[0], downloadIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            // Posted under the task id, so the listener's later notify calls with taskIds[0]
            // update this entry.
            notificationManager.notify(notificationId[0], builder.build());
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + notificationId[0]);
        }
    }

    public static void dispatchAdEvent(String position, String adId, String url) {
        // Ads are looked up by position; when none is registered the event is dropped without
        // notice.
        APIBaseAD ad = APIBaseAD.getAd(position);
        if (ad != null) {
            ad.onDownloadFailed(adId, url);
        }
    }

    public static void dispatchAdTask(String position, DownloadTaskInfo item, boolean firstDownload) {
        APIBaseAD ad = APIBaseAD.getAd(position);
        if (ad != null) {
            // true routes to onDownloadCompleted, false to onRedownloadCompleted; only one of them
            // is called.
            if (firstDownload) {
                ad.onDownloadCompleted(item);
                return;
            }
            ad.onRedownloadCompleted(item);
        }
    }

    public static void dispatchAdProgress(String adId, String url, String position, float progress) {
        APIBaseAD ad = APIBaseAD.getAd(position);
        if (ad != null) {
            // ApkDownloadListener passes soFarBytes here, so the value is a byte count, not a
            // percentage.
            ad.onDownloadProgress(adId, url, progress);
        }
    }

    public static void dispatchAdStatus(String adId, String url, String position, int status, int extra) {
        APIBaseAD ad = APIBaseAD.getAd(position);
        if (ad != null) {
            // extra only appears in this log; the ad receives adId, URL and status.
            LogUtils.w(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + status
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + status);
            ad.onDownloadStatus(adId, url, status);
        }
    }

    // 以下方法的实现位于 native 层
    private void handleNativeEvent(int event, String value) {
        JniLib1741142431.cV(this, event, value, 2266);
    }

    public static void download(Context context, String url) {
        // download, downloadFile and downloadForAd are public static entry points; each passes its
        // arguments plus a fixed constant to JniLib1741142431.cV.
        JniLib1741142431.cV(context, url, 2267);
    }

    public static void downloadFile(Context context, String url, String fileName) {
        JniLib1741142431.cV(context, url, fileName, 2268);
    }

    public static void downloadForAd(Context context, String url, String fileName, String adId, String position) {
        JniLib1741142431.cV(context, url, fileName, adId, position, 2269);
    }

    private static void processFile(Context context, String path) {
        JniLib1741142431.cV(context, path, 2270);
    }

    private void processPackage(String packageName) {
        JniLib1741142431.cV(this, packageName, 2271);
    }

    private static void dispatchAdTaskNative(String position, DownloadTaskInfo item, boolean firstDownload) {
        JniLib1741142431.cV(position, item, firstDownload, 2272);
    }

    private static void dispatchAdEventNative(String position, String adId, String url) {
        JniLib1741142431.cV(position, adId, url, 2273);
    }

    private static void dispatchAdProgressNative(String adId, String url, String position, float progress) {
        JniLib1741142431.cV(adId, url, position, progress, 2274);
    }

    private static void dispatchAdStatusNative(String adId, String url, String position, int status, int extra) {
        JniLib1741142431.cV(adId, url, position, status, extra, 2275);
    }

    private void reportTaskQuad(String adId, String packageName, String url, String position) {
        // Serves both ACTION_OPEN from onStartCommand and forwardToService from
        // ApkDownloadListener.completed.
        JniLib1741142431.cV(this, adId, packageName, url, position, 2276);
    }

    /**
     * Inner, not static, so callers create it through a service instance, as ApkDownloadListener
     * does with downloadService.new.
     */
    public class SaveDownloadItemTask extends AsyncTask<DownloadTaskInfo, Void, Void> {
        SaveDownloadItemTask() {}

        @Override
        public Void doInBackground(DownloadTaskInfo... items) {
            if (items != null && items.length > 0) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + items[0]);
            }
            DownloadDatabase database = DownloadDatabase.getInstance();
            DownloadTaskInfo item = items[0];
            // Inserts one row from items[0] with path, package, task id, extra, file name and
            // position in that order; key is not stored.
            DBUtils.doInsert(APCore.getContext(), database, DownloadDatabase.TABLE_NAME,
                    DBUtils.buildContentValues(new String[]{},
                    new String[]{item.filePath, item.packageName, item.taskId, item.extra, item.fileName, item.position}));
            return null;
        }
    }

    public class HandleApkInstalledTask extends AsyncTask<String, Void, Void> {
        private HandleApkInstalledTask() {}

        @Override
        public Void doInBackground(String... params) {
            // Only the first record for the package is handled; an empty result is just logged.
            List<DownloadTaskInfo> list = DownloadDatabase.getInstance().query(params[0]);
            if (list.size() == 0) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                DownloadTaskInfo item = list.get(0);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + item);
                APIBaseAD ad = APIBaseAD.getAd(item.position);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + ad
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + item.position);
                if (ad != null) {
                    // The ad hears of the install before the APK file and database row are
                    // removed.
                    ad.onApkInstalled(item.fileName, item.position, item.packageName, item.key);
                }
                File file = new File(item.filePath);
                // file.delete() runs while the log message is built, so taking out or reordering
                // this log would stop the APK being deleted.
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + file.getAbsolutePath()
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + file.delete());
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The row is deleted whatever file.delete() returned.
                DownloadDatabase.getInstance().delete(item);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + DownloadDatabase.getInstance().queryAll());
                // taskId was stored with String.valueOf, so "17" parses back to 17 and cancels
                // that download's notification; a null or non-numeric value throws
                // NumberFormatException.
                DownloadService.getNotificationManager(DownloadService.this).cancel(Integer.parseInt(item.taskId));
            }
            return null;
        }
    }

}
