/*
 * Downloads APK files for ads inside a started Android service and drives their install. Callers
 * send intents through the static send helpers, onStartCommand switches on an action code, and
 * FileDownloader tasks report back through one of two listeners. Each download gets one
 * notification whose id is the task id. Progress updates that notification, and a done, paused or
 * failed version later replaces it; tapping it sends a new intent back into the service.
 * downloadingUrls stops the same URL from being started twice, and pendingFlags tells a first
 * pending callback from a resumed one. Finished ad downloads are saved to the database so that a
 * later package-installed intent can find them, report the install, delete the APK and cancel the
 * notification.
 */
package com.ap.android.trunk.sdk.ad.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.db.DownloadDao;
import com.ap.android.trunk.sdk.ad.db.DownloadItem;
import com.ap.android.trunk.sdk.ad.utils.PackageUtils;
import com.ap.android.trunk.sdk.ad.utils.ToastUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.ApkInstaller;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.DBUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.TaskExecutor;
import com.liulishuo.filedownloader.wrap.BaseDownloadTask;
import com.liulishuo.filedownloader.wrap.FileDownloadListener;
import com.liulishuo.filedownloader.wrap.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Every download this instance runs shares the fields below, and the two listeners reach them
 * through their service reference.
 */
public class DownloadService extends Service {

    static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Intent extra keys read in onStartCommand and written by the send helpers and notification
     * intents, so both sides must use the same constants for the extras to match.
     */
    public static final String EXTRA_ACTION = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EXTRA_NOTIFICATION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EXTRA_URL = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EXTRA_AD_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EXTRA_AD_TYPE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EXTRA_PACKAGE_NAME = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EXTRA_FILE_PATH = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EXTRA_INSTALLED_PACKAGE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EXTRA_AD_SOURCE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String CHANNEL_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String CHANNEL_NAME = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Values of EXTRA_ACTION that onStartCommand switches on; any other value falls through the
     * switch and does nothing.
     */
    public static final int ACTION_PAUSE = 0;
    public static final int ACTION_DOWNLOAD = 1;
    public static final int ACTION_NOTIFY_CLICK = 2;
    public static final int ACTION_APK_INSTALLED = 3;
    public static final int ACTION_SHOW_APP_NOTIFICATION = 4;
    public static final int ACTION_RESUME = 5;

    /**
     * URLs with a task started by this service. The start methods check it so a second intent for
     * the same URL is ignored. URLs are removed on pause, error, completion or missing storage so
     * they can be started again.
     */
    final List<String> downloadingUrls = new ArrayList<>();
    /**
     * Set in onCreate and used by every method and listener that posts or cancels notifications.
     */
    NotificationManager notificationManager;
    /**
     * Per-URL marker that AdDownloadListener.pending sets on its first call; a true entry makes
     * later pending calls report a resumed download. Completion and error remove it but pause does
     * not, so restarting a paused URL is reported as resumed.
     */
    final Map<String, Boolean> pendingFlags = new HashMap<>();

    /**
     * Returns null, so binding is refused and only startService intents reach this class.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers the context for APCore, creates the notification channel on Android O and later,
     * where posting needs one, and sets up FileDownloader before any task is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        APCore.setContext(this);
        notificationManager = (NotificationManager) getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            // Sound and vibration are cleared so the frequent progress updates posted on this
            // channel stay silent.
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        downloadingUrls.clear();
        // FileDownloader must be set up with a context before getImpl().create is called in the
        // start methods.
        FileDownloader.setup(this);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Reads every extra up front, though each action uses only some of them, and routes by action
     * code; a missing string extra arrives as null. A null intent is ignored, and START_NOT_STICKY
     * is returned on every path.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        APCore.setContext(this);
        // A missing action defaults to ACTION_PAUSE and a missing id to 0, so an intent with no
        // extras calls pause(0).
        int action = intent.getIntExtra(EXTRA_ACTION, ACTION_PAUSE);
        int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        String adType = intent.getStringExtra(EXTRA_AD_TYPE);
        String packageUrl = intent.getStringExtra(EXTRA_URL);
        String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        String adId = intent.getStringExtra(EXTRA_AD_ID);
        // The package name for every action comes from EXTRA_INSTALLED_PACKAGE; sendStartDownload
        // does not set it, so it is null for new ad downloads.
        String packageName = intent.getStringExtra(EXTRA_INSTALLED_PACKAGE);
        String adSource = intent.getStringExtra(EXTRA_AD_SOURCE);
        switch (action) {
            case ACTION_PAUSE:
                pauseDownload(notificationId, packageUrl);
                break;
            case ACTION_DOWNLOAD:
                startDownloadTaskWithAd(adType, packageUrl, packageName, adId, adSource);
                break;
            // Sent by a tap on the done notification; it reports install start and hands the saved
            // file to the installer again.
            case ACTION_NOTIFY_CLICK:
                onDownloadFinished(packageName, filePath, packageUrl, adSource);
                break;
            case ACTION_APK_INSTALLED:
                handleInstalled(packageName);
                break;
            case ACTION_SHOW_APP_NOTIFICATION:
                showInstalledNotification(filePath);
                break;
            // The resume path has no ad id, so it uses ResumeDownloadListener, which saves no
            // database row and reports completion as a non-ad download.
            case ACTION_RESUME:
                startDownloadTask(adType, packageUrl, packageName, adSource);
                break;
        }
        return START_NOT_STICKY;
    }

    /**
     * Pauses the FileDownloader task whose id equals the notification id, since both come from
     * downloadTask.start(). The listener's paused callback then posts the paused notification.
     * Removing the URL here lets a later start go ahead.
     */
    private void pauseDownload(int downloadingId, String packageUrl) {
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + downloadingId);
        FileDownloader.getImpl().pause(downloadingId);
        downloadingUrls.remove(packageUrl);
    }

    /**
     * Entry point for a new ad download: builds an ACTION_DOWNLOAD intent with URL, ad id, type
     * and source, which startDownloadTaskWithAd receives.
     */
    public static void sendStartDownload(Context context, String adType, String url, String adId, String adSource) {
        LogUtils.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        Intent i = new Intent(context, DownloadService.class);
        i.putExtra(EXTRA_ACTION, ACTION_DOWNLOAD);
        i.putExtra(EXTRA_URL, url);
        i.putExtra(EXTRA_AD_ID, adId);
        i.putExtra(EXTRA_AD_TYPE, adType);
        i.putExtra(EXTRA_AD_SOURCE, adSource);
        context.startService(i);
    }

    /**
     * Builds an ACTION_RESUME intent with only URL and type, so the resumed task runs with a null
     * ad source and package name.
     */
    public static void sendResumeDownload(Context context, String adType, String url) {
        LogUtils.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_RESUME);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_AD_TYPE, adType);
        context.startService(intent);
    }

    /**
     * Starts a download without an ad id and posts its progress notification. Returns early,
     * posting nothing, when external files storage is unavailable (a toast is shown) or when the
     * URL is already downloading.
     */
    private void startDownloadTask(final String adType, final String packageUrl, final String packageName, final String adSource) {
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        File cacheRootPath = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available; the URL is
        // dropped from the list so a later retry is not blocked.
        if (cacheRootPath == null) {
            LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            downloadingUrls.remove(packageUrl);
            ToastUtils.show(this, CoreUtils.getResString(APCore.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
            return;
        }
        if (downloadingUrls.contains(packageUrl)) {
            return;
        }
        // Marked before the task starts so an intent arriving while this one runs returns at the
        // duplicate check above.
        downloadingUrls.add(packageUrl);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + packageUrl);
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // The progress maximum is 100 because the listener reports a percent; the first post
        // starts the bar at 0.
        builder.setContentTitle(CoreUtils.getResString(this, StringFog.decrypt(new byte[]{}, new byte[]{}))).setContentText(String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), CoreUtils.getResString(this, StringFog.decrypt(new byte[]{}, new byte[]{})))).setSmallIcon(android.R.drawable.stat_sys_download).setProgress(100, 0, false).setOngoing(false).setSound(null).setVibrate(null);
        // A one-element array lets the listener, built before start() returns the id, read the
        // real id later in its callbacks.
        final int[] downloadId = {0};
        File cachePath = new File(cacheRootPath.getAbsolutePath() + StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The true flag treats the path as a directory, so FileDownloader picks the file name and
        // the listener reads the final path from getTargetFilePath.
        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(packageUrl).setPath(cachePath.getAbsolutePath(), true).setListener(new ResumeDownloadListener(this, builder, downloadId, packageUrl, adSource, packageName, adType));
        // start() returns the task id, reused as notification id, PendingIntent request code and
        // pause target: id 42 gives notify(42), request code 42 and a later pause(42).
        downloadId[0] = downloadTask.start();
        // Tapping the progress notification sends ACTION_PAUSE with this id and URL back to
        // onStartCommand.
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_PAUSE);
        intent.putExtra(EXTRA_NOTIFICATION_ID, downloadId[0]);
        intent.putExtra(EXTRA_URL, packageUrl);
        // FLAG_IMMUTABLE exists from API 23. FLAG_UPDATE_CURRENT keeps an existing PendingIntent
        // with the same request code but replaces its extras with these.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setContentIntent(PendingIntent.getService(this, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setContentIntent(PendingIntent.getService(this, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        notificationManager.notify(downloadId[0], builder.build());
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + downloadId[0]);
    }

    /**
     * Runs the same steps as startDownloadTask, except that it uses an AdDownloadListener carrying
     * the ad id and also puts the ad id on the pause intent.
     */
    private void startDownloadTaskWithAd(final String adType, final String packageUrl, final String packageName, final String adId, final String adSource) {
        File cacheRootPath = getExternalFilesDir(null);
        if (cacheRootPath == null) {
            LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            downloadingUrls.remove(packageUrl);
            ToastUtils.show(this, CoreUtils.getResString(APCore.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
            return;
        }
        if (downloadingUrls.contains(packageUrl)) {
            return;
        }
        downloadingUrls.add(packageUrl);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + packageUrl + StringFog.decrypt(new byte[]{}, new byte[]{}) + adId);
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(CoreUtils.getResString(this, StringFog.decrypt(new byte[]{}, new byte[]{}))).setContentText(String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), CoreUtils.getResString(this, StringFog.decrypt(new byte[]{}, new byte[]{})))).setSmallIcon(android.R.drawable.stat_sys_download).setProgress(100, 0, false).setOngoing(false).setSound(null).setVibrate(null);
        final int[] downloadId = {0};
        File cachePath = new File(cacheRootPath.getAbsolutePath() + StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The listener gets the same builder and id array, so its progress and done updates
        // replace this notification rather than adding another.
        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(packageUrl).setPath(cachePath.getAbsolutePath(), true).setListener(new AdDownloadListener(this, packageUrl, packageName, adSource, builder, downloadId, adId, adType));
        downloadId[0] = downloadTask.start();
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_PAUSE);
        intent.putExtra(EXTRA_NOTIFICATION_ID, downloadId[0]);
        intent.putExtra(EXTRA_URL, packageUrl);
        intent.putExtra(EXTRA_AD_ID, adId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setContentIntent(PendingIntent.getService(this, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setContentIntent(PendingIntent.getService(this, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        notificationManager.notify(downloadId[0], builder.build());
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + downloadId[0]);
    }

    /**
     * Called from a done-notification tap and from AdDownloadListener.completed. It tells the ad
     * found for adSource that install started, then hands the file to ApkInstaller; an unknown
     * source still installs, and only the callback is skipped.
     */
    final void onDownloadFinished(String packageName, String filePath, String packageUrl, String adSource) {
        APIBaseAD base = APIBaseAD.find(adSource);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + base + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSource + StringFog.decrypt(new byte[]{}, new byte[]{}) + filePath);
        if (base != null) {
            base.onInstallStarted(packageName, adSource, packageUrl);
        }
        ApkInstaller.install(this, filePath);
    }

    /**
     * Builds an ACTION_APK_INSTALLED intent with the installed package name, which handleInstalled
     * passes to a background task.
     */
    public static void sendApkInstalled(Context context, String packageName) {
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_APK_INSTALLED);
        intent.putExtra(EXTRA_INSTALLED_PACKAGE, packageName);
        context.startService(intent);
    }

    /**
     * The database and file work runs in HandleApkInstalledTask through TaskExecutor, off the main
     * thread.
     */
    private void handleInstalled(String packageName) {
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + packageName);
        TaskExecutor.execute(new HandleApkInstalledTask(), new String[]{packageName});
    }

    /**
     * Matches an installed package to the row saved by SaveDownloadItemTask, reports the install
     * to its ad, deletes the downloaded APK and the row, and cancels the download notification.
     */
    class HandleApkInstalledTask extends AsyncTask<String, Void, Void> {

        private HandleApkInstalledTask() {
        }

        @Override
        protected Void doInBackground(String... params) {
            String packageName = params[0];
            List<DownloadItem> list = DownloadDao.getInstance().queryByPackageName(packageName);
            // No row means there is nothing to match; resumed downloads save none, so their
            // installs stop here.
            if (list.size() == 0) {
                LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                return null;
            }
            // Only the first row is handled; any other rows for the same package stay in the
            // table.
            DownloadItem item = list.get(0);
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + item);
            APIBaseAD ad = APIBaseAD.find(item.adSource);
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ad + StringFog.decrypt(new byte[]{}, new byte[]{}) + item.adSource);
            if (ad != null) {
                ad.onApkInstalled(item.adId, item.adSource, item.packageName, item.adType);
            }
            File file = new File(item.filePath);
            // file.delete() runs inside this log call, so removing the log line would also stop
            // the APK from being deleted.
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + file.getAbsolutePath() + StringFog.decrypt(new byte[]{}, new byte[]{}) + file.delete());
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            DownloadDao.getInstance().delete(item);
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + DownloadDao.getInstance().queryAll());
            // notificationId was saved as String.valueOf of the task id, so parseInt gives back
            // the id the done notification was posted under.
            notificationManager.cancel(Integer.parseInt(item.notificationId));
            return null;
        }
    }

    /**
     * Inserts a finished ad download's fields into DownloadDao's table off the main thread, so
     * HandleApkInstalledTask can later find the row by package name.
     */
    class SaveDownloadItemTask extends AsyncTask<DownloadItem, Void, Void> {

        @Override
        protected Void doInBackground(DownloadItem... params) {
            if (params != null && params.length > 0) {
                LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + params[0]);
            }
            DownloadDao downloadDao = DownloadDao.getInstance();
            DownloadItem downloadItem = params[0];
            DBUtils.doInsert(APCore.getContext(), downloadDao, DownloadDao.TABLE_NAME,
                    DBUtils.buildContentValues(new String[]{},
                            new String[]{downloadItem.filePath, downloadItem.packageName, downloadItem.notificationId, downloadItem.label,
                                    downloadItem.adId, downloadItem.adSource}));
            return null;
        }
    }

    /**
     * Routes a finished download to the ad registered for adSource; adDownload is true from
     * AdDownloadListener and false from ResumeDownloadListener. Does nothing when no ad is found.
     */
    static void dispatchDownloadResult(String adSource, DownloadItem downloadItem, boolean adDownload) {
        APIBaseAD base = APIBaseAD.find(adSource);
        if (base != null) {
            if (adDownload) {
                base.onDownloadCompleted(downloadItem);
            } else {
                base.onResumedDownloadCompleted(downloadItem);
            }
        }
    }

    /**
     * Reports a failed or unusable download to the ad for adSource, if one is found.
     */
    static void dispatchDownloadFailed(String adSource, String packageName, String packageUrl) {
        APIBaseAD base = APIBaseAD.find(adSource);
        if (base != null) {
            base.onDownloadFailed(packageName, packageUrl);
        }
    }

    /**
     * Reports a resumed download; progress is the byte count received so far, which pending passes
     * in widened to float.
     */
    static void dispatchDownloadResumed(String packageName, String packageUrl, String adSource, float progress) {
        APIBaseAD base = APIBaseAD.find(adSource);
        if (base != null) {
            base.onDownloadResumed(packageName, packageUrl, progress);
        }
    }

    /**
     * Reports a pause with the bytes received so far; totalBytes appears only in the log.
     */
    static void dispatchPaused(String packageName, String packageUrl, String adSource, int soFarBytes, int totalBytes) {
        APIBaseAD base = APIBaseAD.find(adSource);
        if (base != null) {
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + soFarBytes + StringFog.decrypt(new byte[]{}, new byte[]{}) + totalBytes + StringFog.decrypt(new byte[]{}, new byte[]{}) + soFarBytes);
            base.onDownloadPaused(packageName, packageUrl, soFarBytes);
        }
    }

    /**
     * Builds an ACTION_SHOW_APP_NOTIFICATION intent for a file path, which
     * showInstalledNotification handles.
     */
    private static void sendShowNotification(Context context, String filePath) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_SHOW_APP_NOTIFICATION);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        context.startService(intent);
    }

    /**
     * Posts a ready-to-install notification for an APK on disk, or returns without posting if the
     * file cannot be parsed as a package.
     */
    private void showInstalledNotification(String filePath) {
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        PackageInfo apkInfo = PackageUtils.getApkPackageInfo(this, filePath);
        if (apkInfo == null) {
            LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        ApplicationInfo applicationInfo = apkInfo.applicationInfo;
        String packgeLabel = (String) getPackageManager().getApplicationLabel(applicationInfo);
        String notificationTitle = StringFog.decrypt(new byte[]{}, new byte[]{}) + packgeLabel + StringFog.decrypt(new byte[]{}, new byte[]{}) + CoreUtils.getResString(APCore.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        builder.setContentTitle(notificationTitle).setContentText(CoreUtils.getResString(APCore.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{}))).setSmallIcon(android.R.drawable.stat_sys_download_done).setProgress(0, 0, false);
        builder.setAutoCancel(true);
        // The icon is a BitmapDrawable only for some apps; for other drawable types the cast
        // throws and the notification posts without a large icon.
        try {
            Drawable drawapkIcon = applicationInfo.loadIcon(getPackageManager());
            Bitmap bitmap = ((BitmapDrawable) drawapkIcon).getBitmap();
            builder.setLargeIcon(bitmap);
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_INSTALLED_PACKAGE, apkInfo.packageName);
        intent.putExtra(EXTRA_ACTION, ACTION_NOTIFY_CLICK);
        // A random request code keeps this PendingIntent from replacing another download's; the
        // tap sends ACTION_NOTIFY_CLICK to start install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setContentIntent(PendingIntent.getService(this, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setContentIntent(PendingIntent.getService(this, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Posted under tag filePath with a fixed id, so each path has at most one such
        // notification and a repeat call replaces it.
        notificationManager.notify(filePath, 10086, builder.build());
    }

    /**
     * Listener for downloads started through ACTION_RESUME. It updates the shared notification,
     * installs a valid APK at once and reports completion without saving a row. Only downloadId
     * changes after construction, and it is read through the array.
     */
    static final class ResumeDownloadListener extends FileDownloadListener {
        final DownloadService service;
        final Notification.Builder builder;
        final int[] downloadId;
        final String url;
        final String adSource;
        final String packageName;
        final String adType;

        ResumeDownloadListener(DownloadService service, Notification.Builder builder, int[] downloadId, String url, String adSource,
                String packageName, String adType) {
            this.service = service;
            this.builder = builder;
            this.downloadId = downloadId;
            this.url = url;
            this.adSource = adSource;
            this.packageName = packageName;
            this.adType = adType;
        }

        /**
         * failed only picks the title resource key; both branches use APCore's context. The result
         * is posted under the task id, so it replaces the progress notification.
         */
        private void showResultNotification(boolean failed) {
            int sdkInt = Build.VERSION.SDK_INT;
            Notification.Builder notificationBuilder;
            if (sdkInt >= Build.VERSION_CODES.O) {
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
            // A maximum of 0 removes the progress bar from the notification.
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setOngoing(false);
            // tapping the notification restarts the download
            Intent intent = new Intent(service, DownloadService.class);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), ACTION_RESUME);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), downloadId[0]);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), url);
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + downloadId[0] + StringFog.decrypt(new byte[]{}, new byte[]{}) + url);
            // This has the same request code and component as the pause intent, so
            // FLAG_UPDATE_CURRENT swaps that PendingIntent's extras for these.
            if (sdkInt >= Build.VERSION_CODES.M) {
                notificationBuilder.setContentIntent(PendingIntent.getService(service, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                notificationBuilder.setContentIntent(PendingIntent.getService(service, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            service.notificationManager.notify(downloadId[0], notificationBuilder.build());
        }

        /**
         * A file that is not a parsable APK clears the notification, frees the URL and reports
         * failure. Otherwise it turns the progress notification into a done one, starts install,
         * frees the URL and reports completion.
         */
        @Override
        public final void completed(BaseDownloadTask task) {
            String filePath = task.getTargetFilePath();
            PackageInfo apkInfo = PackageUtils.getApkPackageInfo(service, filePath);
            if (apkInfo == null) {
                LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                service.notificationManager.cancel(downloadId[0]);
                service.downloadingUrls.remove(url);
                DownloadService.dispatchDownloadFailed(adSource, packageName, url);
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
            intent.putExtra(EXTRA_INSTALLED_PACKAGE, apkInfo.packageName);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_AD_SOURCE, adSource);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), ACTION_NOTIFY_CLICK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setContentIntent(PendingIntent.getService(service, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                builder.setContentIntent(PendingIntent.getService(service, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            service.notificationManager.notify(downloadId[0], builder.build());
            // Install starts directly here, whereas AdDownloadListener goes through
            // onDownloadFinished, which also calls onInstallStarted.
            ApkInstaller.install(service, filePath);
            service.downloadingUrls.remove(url);
            String apkPackageName = apkInfo.packageName;
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.packageName = apkPackageName;
            downloadItem.adType = adType;
            // The item gets the service's own list object, not a copy, and the URL was already
            // removed from it above.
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
            // Unlike AdDownloadListener, this does not tell the ad about the pause.
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            service.downloadingUrls.remove(url);
            showResultNotification(false);
        }

        @Override
        public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Percent is soFarBytes / totalBytes * 100 in float, truncated: 1,500 of 4,000 bytes
            // gives 37.5, shown as 37. With totalBytes 0 the float result is infinity or NaN,
            // which the int cast turns into Integer.MAX_VALUE or 0.
            builder.setProgress(100, (int) (soFarBytes * 1.0F / totalBytes * 100.0F), false);
            service.notificationManager.notify(downloadId[0], builder.build());
        }

        @Override
        public final void warn(BaseDownloadTask task) {
        }
    }

    /**
     * Listener for ad downloads. It reports completion, pause, resume and failure to the ad for
     * adSource and saves the finished download so the later install can be matched. It clears
     * downloadingUrls and pendingFlags for the URL when the task completes or fails.
     */
    static final class AdDownloadListener extends FileDownloadListener {
        final DownloadService service;
        final String url;
        final String packageName;
        final String adSource;
        final Notification.Builder builder;
        final int[] downloadId;
        final String adId;
        final String adType;

        AdDownloadListener(DownloadService service, String url, String packageName, String adSource, Notification.Builder builder,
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

        /**
         * Builds the paused or failed notification; failed only picks the title resource key. It
         * is posted under the task id so it replaces the progress one, and its intent also carries
         * the ad id and source.
         */
        private void showResultNotification(boolean failed) {
            int sdkInt = Build.VERSION.SDK_INT;
            Notification.Builder notificationBuilder;
            if (sdkInt >= Build.VERSION_CODES.O) {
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
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), ACTION_DOWNLOAD);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), downloadId[0]);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), url);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), adId);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), adSource);
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + downloadId[0] + StringFog.decrypt(new byte[]{}, new byte[]{}) + url
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + adId);
            if (sdkInt >= Build.VERSION_CODES.M) {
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
            // A file that cannot be parsed as a package is dropped without telling the ad; only
            // the notification and the URL entry are cleared.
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
            intent.putExtra(EXTRA_INSTALLED_PACKAGE, apkInfo.packageName);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_AD_SOURCE, adSource);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), ACTION_NOTIFY_CLICK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setContentIntent(PendingIntent.getService(service, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                builder.setContentIntent(PendingIntent.getService(service, downloadId[0], intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            service.notificationManager.notify(downloadId[0], builder.build());
            String apkPackageName = apkInfo.packageName;
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.filePath = filePath;
            downloadItem.packageName = apkPackageName;
            // Stored as a string so HandleApkInstalledTask can parse it back and cancel this
            // notification after install.
            downloadItem.notificationId = String.valueOf(downloadId[0]);
            downloadItem.adId = adId;
            downloadItem.adSource = adSource;
            downloadItem.adType = adType;
            downloadItem.downloadingUrls = service.downloadingUrls;
            // The ad hears of completion first, then install starts, then the row is saved in the
            // background. If the installed intent is handled before the save finishes,
            // HandleApkInstalledTask finds no row.
            DownloadService.dispatchDownloadResult(adSource, downloadItem, true);
            service.onDownloadFinished(apkInfo.packageName, filePath, url, adSource);
            TaskExecutor.execute(service.new SaveDownloadItemTask(), new DownloadItem[]{downloadItem});
            // Removing the URL and its pending flag last lets the same URL be downloaded again as
            // a new task rather than a resumed one.
            service.downloadingUrls.remove(url);
            service.pendingFlags.remove(url);
        }

        @Override
        public final void error(BaseDownloadTask task, Throwable e) {
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage()
                    + StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Both entries are cleared so a retry counts as a new download; then failure is
            // reported and the retry notification posted.
            service.downloadingUrls.remove(url);
            service.pendingFlags.remove(url);
            DownloadService.dispatchDownloadFailed(adSource, packageName, url);
            showResultNotification(true);
        }

        @Override
        public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            // pendingFlags is kept here, so when this URL starts again its first pending call
            // takes the resumed branch.
            DownloadService.dispatchPaused(packageName, url, adSource, soFarBytes, totalBytes);
            service.downloadingUrls.remove(url);
            showResultNotification(false);
        }

        @Override
        public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // the first pending call only marks the url; later ones report a resumed download
            if (service.pendingFlags.get(url) != null && service.pendingFlags.get(url)) {
                LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                // soFarBytes is passed as the progress value, widened to float.
                DownloadService.dispatchDownloadResumed(packageName, url, adSource, soFarBytes);
                return;
            }
            service.pendingFlags.put(url, Boolean.TRUE);
        }

        @Override
        public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Uses the same percent math as ResumeDownloadListener.progress; each call reposts
            // under the task id, replacing the previous post.
            builder.setProgress(100, (int) (soFarBytes * 1.0F / totalBytes * 100.0F), false);
            service.notificationManager.notify(downloadId[0], builder.build());
        }

        @Override
        public final void warn(BaseDownloadTask task) {
        }
    }
}
