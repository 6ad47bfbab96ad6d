/*
 * Static helpers that the SDK calls for app and device data, permissions, screen size,
 * preferences, JSON, random numbers and file downloads. Many methods just pass their arguments to
 * one helper class, often after a null check that returns null, -1, false or the input unchanged
 * instead of throwing. The two downloadFile overloads wrap FileDownloader: one gives the caller at
 * most one success-or-failure callback and deletes the file on failure, while the other forwards
 * progress percentages. Caught exceptions go to handleExceptions, whose body is empty, so the
 * caller gets the method's default result instead.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.config.Config;
import com.ap.android.trunk.sdk.core.utils.notch.NotchHelper;
import com.liulishuo.filedownloader.wrap.BaseDownloadTask;
import com.liulishuo.filedownloader.wrap.FileDownloadListener;
import com.liulishuo.filedownloader.wrap.FileDownloader;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class CoreUtils {

    /**
     * Log tag for the warnings written by exitGame and getRandom.
     */
    private final static String TAG = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * One Random shared by every caller, so all getRandom calls draw from a single sequence.
     */
    private static final Random random = new Random();

    public static String getAppKey() {
        return AppConfig.getInstance().appKey;
    }

    public static void fitDialogToNotch(Dialog dialog) {
        // The returned instance is discarded; this call only makes getInstance run before
        // fitDialog.
        CoreUtils.getNotchUtils();
        NotchHelper.fitDialog(dialog);
    }

    public static void postRequest(String strUrl, Map<String, Object> param, HttpCallbacks.ReportCallback callback) {
        HttpCallbacks.RequestClient.post(strUrl, param, callback);
    }

    public static void postEncryptedRequest(String strUrl, Map<String, Object> param, HttpCallbacks.ReportCallback callback) {
        // Same as postRequest except for the extra true argument passed to post.
        HttpCallbacks.RequestClient.post(strUrl, param, true, callback);
    }

    /**
     * Returns null when either array is null or the lengths differ; for example, two keys with
     * three values gives null, not partial JSON.
     */
    @Keep
    public static String buildJson(String[] keys, Object[] values) {
        if (keys == null || values == null || keys.length != values.length) {
            return null;
        }
        Map<String, Object> map = buildMap(keys, values);
        // The JSONObject is built from the map's entries, and toString gives compact JSON text.
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    public static Map<String, Object> buildMap(String[] keys, Object[] values) {
        return MapBuilder.buildMap(keys, values);
    }

    /**
     * Returns DeviceInfo's permission list only when the single checked permission is granted;
     * otherwise, or for a null context, it returns null.
     */
    private static String[] getPermissionsIfGranted(Context context) {
        if (context == null)
            return null;
        String[] requestPermissions = null;
        if (isPermissionGranted(context, StringFog.a(new byte[]{}, new byte[]{}))) {
            requestPermissions = DeviceInfo.getPermissions();
        }
        return requestPermissions;
    }

    public static byte[] aesDecrypte(byte[] param, String key, String salt) {
        return CryptoUtils.decrypt(param, key, salt);
    }

    public static byte[] aesEncrypte(byte[] param, String key, String salt) {
        return CryptoUtils.encrypt(param, key, salt);
    }

    /**
     * Saves into a subdirectory of the app-specific external files directory, and the listener
     * hears at most one outcome per call.
     */
    @Keep
    public static void downloadFile(Context context, String url, SmallFileLoadListener listener) {

        // setup must run before getImpl, which creates the task.
        FileDownloader.setup(context);
        // getExternalFilesDir returns null when shared storage is unavailable; the else branch
        // then reports failure without starting a download.
        File defaultPath = context.getExternalFilesDir(null);
        if (defaultPath != null) {
            String path = defaultPath.getAbsolutePath() + StringFog.a(new byte[]{}, new byte[]{});
            File file = new File(path);
            // The result of mkdirs is ignored, because an existing directory also returns false
            // and the download should still go ahead.
            file.mkdirs();
            // The true flag makes setPath treat the path as a directory, so the library chooses
            // the file name.
            FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath(), true).setListener(new FileDownloadListener() {
                // Set by the first notify call, so any later callback for the same task (for
                // example error after warn) cannot reach the listener again.
                boolean finished = false;
                @Override
                public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) { }

                @Override
                public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) { }

                @Override
                public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // A pause counts as a failure, so the listener is never told if the task
                    // resumes.
                    notifyFailure(StringFog.a(new byte[]{}, new byte[]{}), task);
                }

                @Override
                public final void completed(BaseDownloadTask task) {
                    // A completion that has no target path is reported as a failure, because the
                    // success callback needs a File.
                    if (task == null || TextUtils.isEmpty(task.getTargetFilePath())) {
                        notifyFailure(StringFog.a(new byte[]{}, new byte[]{}), task);
                        return;
                    }
                    notifySuccess(task);
                }

                @Override
                public final void error(BaseDownloadTask task, Throwable e) {
                    notifyFailure(StringFog.a(new byte[]{}, new byte[]{}), task);
                }

                @Override
                public final void warn(BaseDownloadTask task) {
                    // warn is also treated as a failure and ends the task for the listener.
                    notifyFailure(StringFog.a(new byte[]{}, new byte[]{}), task);
                }

                private void notifySuccess(BaseDownloadTask task) {
                    // Success is sent only while nothing has been reported yet, so a completion
                    // after a failure is dropped.
                    if (listener != null && task != null && !TextUtils.isEmpty(task.getTargetFilePath()) && !finished) {
                        finished = true;
                        listener.success(new File(task.getTargetFilePath()));
                    }
                }

                // The target file is deleted even when the listener was already notified, so a
                // paused or failed task leaves no partial file behind.
                private void notifyFailure(String e, BaseDownloadTask task) {
                    if (listener != null && !finished) {
                        finished = true;
                        listener.failed(e);
                    }
                    if (task != null && !TextUtils.isEmpty(task.getTargetFilePath())) {
                        try {
                            File file = new File(task.getTargetFilePath());
                            file.delete();
                        } catch (Exception ignore) {
                        }
                    }
                }

            }).start();
        } else {
            if (listener != null) {
                listener.failed(StringFog.a(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The listener must be non-null, because onStsrt is called on it before any download work; the
     * remaining callbacks come from the library after start.
     */
    @Keep
    public static void downloadFile(String url, String path, String fileName,
                                    final FileLoadListener listener) {
        FileDownloader.setup(APCore.getContext());
        File file = new File(path, fileName);
        listener.onStsrt();
        // The false flag makes the library treat the path as the full file path, joined from path
        // and fileName.
        FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath(), false)
                .setListener(new FileDownloadListener() {
                    @Override
                    public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The percentage is computed in float and truncated by the cast: 512 of
                        // 2048 bytes gives 25, and 99.9% gives 99.
                        listener.onProgress(soFarBytes, totalBytes,
                                (int) (soFarBytes * 1.0f / totalBytes * 100f));
                    }

                    @Override
                    public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public final void completed(BaseDownloadTask task) {
                        listener.onFinished();
                    }

                    @Override
                    public final void error(BaseDownloadTask task, Throwable e) {
                        listener.onFailed();
                    }

                    @Override
                    public final void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Finishes the activity, kills the processes named exactly as the package, then calls
     * System.exit(0) on every path, including a null context and a caught exception.
     */
    @Keep
    public static void exitGame(Context context) {
        if (context != null) {
            try {
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringFog.a(new byte[]{}, new byte[]{}));
                List<ActivityManager.RunningAppProcessInfo> runningProcessList = mActivityManager
                        .getRunningAppProcesses();
                String packageName = context.getPackageName();
                List<Integer> list = new ArrayList<>();
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcessList) {
                    // Matching is exact, so processes whose names add a suffix to the package name
                    // are not collected.
                    if (processInfo.processName.equals(packageName)) {
                        list.add(processInfo.pid);
                    }
                }
                // The activity is finished before any process is killed, and only if it is not
                // already finishing.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    ((Activity) context).finish();
                }
                for (Integer integer : list) {
                    android.os.Process.killProcess(integer);
                }
            } catch (Exception e) {
                LogUtils.w(TAG, e.toString());
                handleExceptions(e);
            }
        }
        System.exit(0);
    }

    /**
     * With a null context the input is returned unchanged, so every permission counts as
     * ungranted.
     */
    public static String[] filterUngrantedPermission(Context context, String... permissions) {
        if (context == null)
            return permissions;
        return PermissionUtils.filterUngranted(context, permissions);
    }

    /**
     * context is ignored; this gives the same result as getUrlByAPIKey.
     */
    @Keep
    public static String getAPI(Context context, String apiKey) {
        return HttpCallbacks.RequestClient.getUrl(apiKey);
    }

    @Keep
    public static String getAndroidID(Context context) {
        if (context == null)
            return null;
        return DeviceInfo.getAndroidId(context);
    }

    public static String getAppID(Context context) {
        return AppIdHelper.getAppId(context);
    }

    @Keep
    public static Bitmap getAppIcon(Context context) {
        if (context == null)
            return null;
        return AppInfoUtils.getAppIcon(context);
    }

    /**
     * There is no null check here, so context must be non-null, unlike in getAppVersionName.
     */
    public static String getAppName(Context context) {
        return AppInfoUtils.getAppName(context, context.getPackageName());
    }

    @Keep
    public static int getAppScreenHeight(Context context) {
        return ScreenUtils.getAppScreenHeight(context);
    }

    @Keep
    public static int getAppScreenWidth(Context context) {
        return ScreenUtils.getAppScreenWidth(context);
    }

    @Keep
    public static String getAppVersionName(Context context) {
        if (context == null)
            return null;
        return AppInfoUtils.getAppVersionName(context, context.getPackageName());
    }

    @Keep
    public static Activity getCurrentResumedActivity() {
        return ActivityHandler.getCurrentResumedActivity();
    }

    /**
     * Returns -1 for null input, while getIdentifier itself returns 0 when no drawable has that
     * name, so callers must handle both values.
     */
    @Keep
    public static int getDrawableIdentifier(Context context, String name) {
        if (context == null || name == null)
            return -1;
        return context.getResources().getIdentifier(name,
                StringFog.a(new byte[]{}, new byte[]{}), context.getPackageName());
    }

    /**
     * Any exception from the lookup also gives -1, the same result as null input.
     */
    @Keep
    public static int getIDIdentifier(Context context, String name) {
        if (context == null || name == null)
            return -1;
        int id = -1;
        try {
            id = IdentifierGetter.getIDIdentifier(context, name);
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Returns the IMEI only when the checked permission is granted; otherwise it returns null.
     */
    @Keep
    public static String getIMEI(Context context) {
        if (context == null)
            return null;
        if (isPermissionGranted(context, StringFog.a(new byte[]{}, new byte[]{}))) {
            return DeviceInfo.getImei();
        } else {
            return null;
        }

    }

    /**
     * An empty package name is treated like null and gives null.
     */
    @Keep
    public static Drawable getInstalledAppIcon(Context context, String packageName) {
        if (context == null || packageName == null || packageName.equals(""))
            return null;
        return AppInfoUtils.getInstalledAppIcon(context, packageName);
    }

    @Keep
    public static String getInstalledAppTitle(Context context, String packageName) {
        if (context == null || packageName == null || packageName.equals(""))
            return null;
        return AppInfoUtils.getAppName(context, packageName);
    }

    @Keep
    public static int getMeasuredHeight(View view) {
        return ViewUtils.getMeasuredHeight(view);
    }

    @Keep
    public static int getMeasuredWidth(View view) {
        return ViewUtils.getMeasuredWidth(view);
    }

    /**
     * Always returns an empty string, whatever the context.
     */
    @Keep
    public static String getMac(Context context) {
        return "";
    }

    @Keep
    public static String getNetName(Context context) {
        return DeviceInfo.getNetName(context);
    }

    @Keep
    public static NotchHelper getNotchUtils() {
        return NotchHelper.getInstance();
    }

    @Keep
    public static String getOAID(Context context) {
        if (context == null)
            return null;
        return OaidHelper.getOaid(context);
    }

    /**
     * nextInt's bound is exclusive, so the +1 makes maxValue reachable: 5 gives 0 to 5. A bound of
     * 0 or less, whether from a negative maxValue or from overflow at Integer.MAX_VALUE, throws,
     * and the method returns 0.
     */
    @Keep
    public static int getRandom(int maxValue) {
        int result = 0;
        try {
            result = random.nextInt(maxValue + 1);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            handleExceptions(e);
        }
        return result;
    }

    /**
     * Inclusive range: min 3 and max 7 call getRandom(4), giving 0 to 4, then add 3 to get 3 to 7.
     * If minValue is greater than maxValue, the inner call returns 0, so the result is minValue.
     */
    @Keep
    public static int getRandom(int minValue, int maxValue) {
        return getRandom(maxValue - minValue) + minValue;
    }

    /**
     * The identifier is not checked before getString, so an unknown key makes getString throw.
     */
    @Keep
    public static String getResString(Context context, String key) {
        int id = IdentifierGetter.getStringIdentifier(context, key);
        return context.getString(id);
    }

    /**
     * A missing key gives the empty default; the false flag matches the one setSPValue passes when
     * it writes strings.
     */
    @Keep
    public static String getSPValue2String(Context context, String key) {
        return new SpHelper(context).getString(key, "", false);
    }

    @Keep
    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static int[] getScreenSize(Context context) {
        return DeviceInfo.getScreenSize(context);
    }

    @Keep
    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static String getUA(Context context) {
        return UserAgentUtils.getUserAgent(context);
    }

    @Keep
    public static String getUrlByAPIKey(String apiKey) {
        return HttpCallbacks.RequestClient.getUrl(apiKey);
    }

    /**
     * Every catch block in this class ends here, and the body is empty, so those exceptions leave
     * no trace beyond any log line written before the call.
     */
    @Keep
    public static void handleExceptions(Throwable throwable) {
    }

    @Keep
    public static View heavyDrawViewByAspectRation(Object view, float width, float height) {
        return ViewUtils.drawViewByAspectRatio(view, width, height);
    }

    @Keep
    public static boolean isActivityFullScreen(Activity activity) {
        if (activity == null)
            return false;
        // Tests the FLAG_FULLSCREEN bit in the window's flag set; other bits don't matter.
        int flag = activity.getWindow().getAttributes().flags;
        return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    @Keep
    public static boolean isActivityPortrait(Context context) {
        if (context == null)
            return false;
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Any orientation other than landscape, including undefined, counts as portrait.
        return ori != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A null context or array gives false, while an empty array gives true, and both checks come
     * before the filter, which would return the input for a null context.
     */
    @Keep
    public static boolean isAllPermissionsGranted(Context context, String... permissions) {
        if (context == null || permissions == null)
            return false;
        if (permissions.length == 0)
            return true;
        return filterUngrantedPermission(context, permissions).length == 0;
    }

    /**
     * getPackageInfo throws when the package is not installed, leaving packageInfo null and the
     * result false; context is not null-checked.
     */
    @Keep
    public static boolean isAppinstalled(Context context, String strPacketName) {
        if (strPacketName == null || strPacketName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(strPacketName, 0);
        } catch (Exception err) {
            CoreUtils.handleExceptions(err);
        }
        return packageInfo != null;
    }

    /**
     * Catches Throwable, so a failing static initialiser or a linkage error also counts as "not
     * present"; forName also initialises the class when it is found.
     */
    @Keep
    public static boolean isClassExist(String classPath) {
        boolean bExist = true;
        try {
            Class.forName(classPath);
        } catch (Throwable e) {
            bExist = false;
        }
        return bExist;
    }

    @Keep
    public static boolean isEmpty(Object object) {
        return ObjectUtils.isEmpty(object);
    }

    @Keep
    public static boolean isNotEmpty(Object object) {
        return ObjectUtils.isNotEmpty(object);
    }

    @Keep
    public static boolean isPermissionGranted(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        return PermissionUtils.isGranted(context, permission);
    }

    /**
     * True only when the permission is not granted and the system would show no rationale; per
     * Android's rules this also holds before the first request.
     */
    @Keep
    public static boolean isPermissionSlienceDenied(Activity activity, String permission) {
        if (isEmpty(activity) || isEmpty(permission))
            return false;
        return !PermissionUtils.isGranted(activity, permission) && !activity.shouldShowRequestPermissionRationale(permission);
    }

    @Keep
    public static boolean isPhoneInLandscape(Context context) {
        return DeviceInfo.isPhoneInLandscape(context);
    }

    public static boolean isWIFI(Context context) {
        return DeviceInfo.isWifi(context);
    }

    /**
     * A failed conversion returns null, which callers can tell apart from an empty map.
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        try {
            return JSONUtils.toMap(jsonObject);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The format symbols are fixed to one locale, so the decimal separator does not change with
     * the device locale. If the split gives only one part, or an empty first part, a "0" is put in
     * front.
     */
    @Keep
    public static String limit2Float(float max) {
        String result = new DecimalFormat(StringFog.a(new byte[]{}, new byte[]{}), DecimalFormatSymbols.getInstance(Locale.SIMPLIFIED_CHINESE)).format(max);
        String[] parts = result.split(StringFog.a(new byte[]{}, new byte[]{}));
        if (parts.length == 1 || parts[0].equals("")) {
            result = "0" + result;
        }
        return result;
    }

    @Keep
    public static void loadSmallFile(String smallFileUrl, String urlType, SmallFileLoadListener listener) {
        SmallFileLoader.load(smallFileUrl, urlType, listener);
    }

    @Keep
    public static String md5(String source) {
        return CryptoUtils.md5(source);
    }

    public static void openUrlInBrowser(Context context, String strUrl) {
        ApkInstaller.openUrl(context, strUrl);
    }

    @Keep
    public static void removeAllViews(ViewGroup viewGroup) {
        ViewUtils.removeAllChildren(viewGroup);
    }

    @Keep
    public static void removeSPValue(Context context, String key) {
        new SpHelper(context).remove(key);
    }

    @Keep
    public static void removeSelfFromParent(View view) {
        ViewUtils.removeFromParent(view);
    }

    /**
     * The class is found by name and its three-String method is called through reflection; if
     * either lookup or the call fails, handleExceptions swallows it and nothing is reported.
     */
    @Keep
    public static void reportTickRequestEvent(String str, String requestID, String eventName) {
        try {
            Class<?> clazz = RefUtils.getClass(CoreUtils.splicing(StringFog.a(new byte[]{}, new byte[]{})));
            Method method = RefUtils.getMethod(clazz, StringFog.a(new byte[]{}, new byte[]{}), String.class, String.class, String.class);
            RefUtils.invokeMethod(clazz, method, str, requestID, eventName);
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    public static void setContext(Context context) {
        APCore.setContext(context);
    }

    @Keep
    public static void setFullScreenDontUseStatus(Activity activity) {
        CoreUtils.getNotchUtils().setDontUseStatus(activity, null);
    }

    @Keep
    public static void setFullScreenUseStatus(Activity activity) {
        CoreUtils.getNotchUtils().setUseStatus(activity, null);
    }

    /**
     * Only String, Integer and Float values are stored; null and any other type, such as Long or
     * Boolean, match no branch and are ignored.
     */
    @Keep
    public static void setSPValue(Context context, String key, Object value) {
        SpHelper spHelper = new SpHelper(context);
        if (value instanceof String) {
            spHelper.putString(key, (String) value, false);
        } else if (value instanceof Integer) {
            spHelper.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            spHelper.putFloat(key, (Float) value);
        }
    }

    @Keep
    public static void setTouchDelegate(View view, int touchDistance) {
        ViewUtils.setTouchDelegate(view, touchDistance);
    }

    @Keep
    public static String splicing(String key) {
        return Config.splicing(key);
    }

    @Keep
    public static void startActivity(Context context, Intent intent) {
        ActivityLauncher.startActivity(context, intent);
    }
}
