/*
 * Collects the static helpers that an SDK caller uses for requests, downloads, device and app
 * details, permissions, screen and view sizes, shared-preference values, logging and number
 * formatting. Two kinds of body sit side by side. Some methods delegate in plain Java to
 * neighbouring helpers such as ScreenUtils, DeviceUtils, ViewUtils, PermissionUtils, LogUtils,
 * ChannelUtils and HttpClient. The others pass their arguments and a method-specific integer to
 * JniLib1741142431 and cast whatever comes back. The class has no instance fields; its own static
 * state is the defaultKey string and a Random. Methods marked @Keep are retained through code
 * shrinking, so outside callers can reach them.
 */
package com.zalnorex.sdk.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.zalnorex.sdk.others.codec.StringDecoder;
import com.zalnorex.sdk.others.http.CallbackListener;
import com.zalnorex.sdk.others.http.HttpClient;
import com.zalnorex.sdk.others.notch.NotchHelper;
import com.fort.andJni.JniLib1741142431;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class CoreUtils {
    /**
     * Decoded once, when the class is initialized, and fixed from then on for every caller.
     */
    private static final String defaultKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final Random random = new Random();

    /**
     * Even construction is handed to JniLib1741142431 with the new instance, although every other
     * member of the class is static.
     */
    public CoreUtils() {
        JniLib1741142431.cV(this, 2746);
    }

    /**
     * The returned value is cast unchecked to a raw Map, so if JniLib1741142431 hands back any
     * other type, a ClassCastException is raised here in the caller.
     */
    private static Map<String, Object> parseJsonToMap(JSONObject responseObject) {
        return (Map) JniLib1741142431.cL(responseObject, 2747);
    }

    @Keep
    public static String getUrlByAPIKey(String key) {
        return (String) JniLib1741142431.cL(key, 2776);
    }

    /**
     * A null context returns the input array unchanged, so every requested permission counts as
     * denied; otherwise PermissionUtils decides which entries come back as denied.
     */
    private static String[] getDeniedPermissions(Context context, String... permissions) {
        if (context == null) return permissions;
        return PermissionUtils.getDenied(context, permissions);
    }

    @Keep
    public static int getRandom(int num) {
        return JniLib1741142431.cI(num, 2772);
    }

    @Keep
    public static int getRandom(int min, int max) {
        return JniLib1741142431.cI(min, max, 2773);
    }

    /**
     * 内置的请求方法
     */
    public static void requestApi(String url, Map<String, Object> params, CallbackListener callbackListener) {
        JniLib1741142431.cV(url, params, callbackListener, 2750);
    }

    /**
     * 内置的获取Activity的方法
     *
     * @return 获取到的当前处于onResume的Activity
     */
    @Keep
    public static Activity getCurrentResumedActivity() {
        return (Activity) JniLib1741142431.cL(2763);
    }

    /**
     * 内置的下载文件的方法
     */
    @Keep
    public static void downloadFile(Context context, String url, SmallFileLoadListener smallFileLoadListener) {
        // Reports through a SmallFileLoadListener, the listener type that CoreUtils$3 adapts to
        // downloader callbacks.
        JniLib1741142431.cV(context, url, smallFileLoadListener, 2756);
    }

    @Keep
    public static void wlog(String tag, String msg, Throwable tr) {
        // This three-argument form goes through JniLib1741142431, while the two-argument wlog
        // further down calls LogUtils.w directly.
        JniLib1741142431.cV(tag, msg, tr, 2799);
    }

    @Keep
    public static boolean isEmpty(Object source) {
        // Delegates to ObjectUtils, whereas isNotEmpty below goes through JniLib1741142431, so the
        // two are separate code paths.
        return ObjectUtils.isEmpty(source);
    }

    @Keep
    public static String getAndroidID(Context context) {
        return (String) JniLib1741142431.cL(context, 2760);
    }

    @Keep
    public static String getIMEI(Context mContext) {
        return (String) JniLib1741142431.cL(mContext, 2766);
    }

    /**
     * 获取唯一标识符
     */
    @Keep
    public static String getOAID(Context context) {
        return (String) JniLib1741142431.cL(context, 2771);
    }

    /**
     * 获取app屏幕实际宽度
     *
     * @param context 上下文context
     * @return app屏幕实际宽度
     */
    @Keep
    public static int getAppScreenWidth(Context context) {
        // Uses ScreenUtils.getAppWidth, a different call from the one behind getScreenWidth, so
        // the two results are computed independently.
        return ScreenUtils.getAppWidth(context);
    }

    /**
     * 获取app屏幕实际高度
     *
     * @param context 上下文context
     * @return app屏幕实际高度
     */
    @Keep
    public static int getAppScreenHeight(Context context) {
        return ScreenUtils.getAppHeight(context);
    }

    @Keep
    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    @Keep
    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /**
     * 设置全面屏下.使用状态栏
     */
    @Keep
    public static void setFullScreenUseStatus(Activity activity) {
        // Fetches the NotchHelper from getNotchUtils on every call and passes null as its second
        // argument.
        getNotchUtils().setUseStatus(activity, null);
    }

    /**
     * 设置全面屏下.不使用状态栏
     */
    @Keep
    public static void setFullScreenDontUseStatus(Activity activity) {
        // Mirrors setFullScreenUseStatus but calls setDontUseStatus, again with null as the second
        // argument.
        getNotchUtils().setDontUseStatus(activity, null);
    }

    /**
     * 查找资源id
     */
    @Keep
    public static int getIDIdentifier(Context context, String resName) {
        return JniLib1741142431.cI(context, resName, 2765);
    }

    /**
     * 获取抽象的取宽高大小的getter
     */
    @Keep
    public static int getMeasuredWidth(View v) {
        // The value comes from ViewUtils.getWidth, so what is measured, and when, is decided
        // there.
        return ViewUtils.getWidth(v);
    }

    /**
     * 获取抽象的取宽高大小的getter
     */
    @Keep
    public static int getMeasuredHeight(View v) {
        return ViewUtils.getHeight(v);
    }

    @Keep
    public static String getMac(Context context) {
        return (String) JniLib1741142431.cL(context, 2769);
    }

    /**
     * 启动Activity
     */
    @Keep
    public static void startActivity(Context context, Intent intent) {
        JniLib1741142431.cV(context, intent, 2797);
    }

    @Keep
    public static void watchANR(AppLagListener lagListener) {
        // The AppLagListener goes to JniLib1741142431; CoreUtils$2 is the LagMonitor listener that
        // is constructed from an AppLagListener.
        JniLib1741142431.cV(lagListener, 2798);
    }

    @Keep
    public static View heavyDrawViewByAspectRation(Object o, float ratioWidth, float ratioHeight) {
        return (View) JniLib1741142431.cL(o, ratioWidth, ratioHeight, 2778);
    }

    @Keep
    public static boolean isAllPermissionsGranted(Context context, String... permissions) {
        // A null context or a null array gives false, and an empty array gives true without any
        // check. Otherwise the result is true only when no permission comes back as denied. For
        // example, with two permissions of which one is denied, the denied length is 1, so the
        // result is false.
        if (context != null && permissions != null) {
            return permissions.length == 0 || getDeniedPermissions(context, permissions).length == 0;
        }
        return false;
    }

    @Keep
    public static void requestLimitConfig(String key, AdCallbackUtils.AdCloseListener listener, String... unlimitKeys) {
        // Forwards the key, listener and varargs array unchanged to AdCallbackUtils.
        AdCallbackUtils.requestLimitConfig(key, listener, unlimitKeys);
    }

    /**
     * 手机在横排还是竖排
     */
    @Keep
    public static boolean isPhoneInLandscape(Context context) {
        // Answers through DeviceUtils, while isActivityPortrait below asks JniLib1741142431, so
        // the two are not computed from a shared source.
        return DeviceUtils.isLandscape(context);
    }

    @Keep
    public static boolean isActivityPortrait(Context context) {
        return JniLib1741142431.cZ(context, 2780);
    }

    /**
     * 获取资源的id
     */
    @Keep
    public static int getDrawableIdentifier(Context context, String resName) {
        return JniLib1741142431.cI(context, resName, 2764);
    }

    /**
     * 设置触摸区域
     */
    @Keep
    public static void setTouchDelegate(View view, int touchSpace) {
        // Passes touchSpace unchanged to ViewUtils.setTouchArea, which decides how the touch area
        // grows.
        ViewUtils.setTouchArea(view, touchSpace);
    }

    public static int[] getScreenSize(Context context) {
        // Unlike getScreenWidth and getScreenHeight, this goes through DeviceUtils and returns an
        // int array, whose layout DeviceUtils determines.
        return DeviceUtils.getScreenSize(context);
    }

    @Keep
    public static String splicing(String key) {
        return (String) JniLib1741142431.cL(key, 2796);
    }

    /**
     * 是否有网络
     */
    public static boolean hasNetworkAccess(Context context) {
        return DeviceUtils.hasNetwork(context);
    }

    /**
     * 获取本地网络环境
     */
    @Keep
    public static String getNetName(Context context) {
        return DeviceUtils.getNetworkName(context);
    }

    @Keep
    public static String getResString(Context context, String key) {
        return (String) JniLib1741142431.cL(context, key, 2774);
    }

    /**
     * 获取app名称
     */
    @Keep
    public static String getInstalledAppTitle(Context context, String bundle) {
        return (String) JniLib1741142431.cL(context, bundle, 2768);
    }

    /**
     * 获取app的icon
     */
    @Keep
    public static Drawable getInstalledAppIcon(Context context, String bundle) {
        return (Drawable) JniLib1741142431.cL(context, bundle, 2767);
    }

    @Keep
    public static boolean isPermissionSlienceDenied(Activity context, String permission) {
        return JniLib1741142431.cZ(context, permission, 2785);
    }

    @Keep
    public static boolean isPermissionGranted(Context activity, String permission) {
        return JniLib1741142431.cZ(activity, permission, 2784);
    }

    public static void applyConfig(Context context, String conf) {
        // Hands the config string unchanged to FileUtils.applyConfig.
        FileUtils.applyConfig(context, conf);
    }

    @Keep
    public static boolean isActivityFullScreen(Activity context) {
        return JniLib1741142431.cZ(context, 2779);
    }

    @Keep
    public static void setSPValue(Context context, String key, Object value) {
        JniLib1741142431.cV(context, key, value, 2795);
    }

    @Keep
    public static String getSPValue2String(Context context, String key) {
        return (String) JniLib1741142431.cL(context, key, 2775);
    }

    @Keep
    public static void removeSPValue(Context context, String key) {
        JniLib1741142431.cV(context, key, 2791);
    }

    public static String getConfigValue() {
        // Reads the configValue field of the ConfigManager instance on each call, so it reflects
        // whatever was stored there most recently.
        return ConfigManager.getInstance().configValue;
    }

    /**
     * API接口,检查包名是否安装
     *
     * @param filter 包名
     */
    @Keep
    public static boolean isAppinstalled(Context context, String filter) {
        return JniLib1741142431.cZ(context, filter, 2781);
    }

    /**
     * API接口,检查类名是否存在
     *
     * @param clazz 类名
     */
    @Keep
    public static boolean isClassExist(String clazz) {
        return JniLib1741142431.cZ(clazz, 2782);
    }

    /**
     * 内置的下载文件的方法
     */
    @Keep
    public static void loadSmallFile(String path, String name, SmallFileLoadListener smallFileLoadListener) {
        JniLib1741142431.cV(path, name, smallFileLoadListener, 2787);
    }

    @Keep
    public static void downloadFile(String url, String path, String fileName, FileLoadListener smallFileLoadListener) {
        // The parameter is typed FileLoadListener despite its name, the listener type that
        // CoreUtils$1 wraps, unlike the SmallFileLoadListener taken by the other downloadFile
        // overload.
        JniLib1741142431.cV(url, path, fileName, smallFileLoadListener, 2757);
    }

    @Keep
    public static String getAppVersionName(Context context) {
        return (String) JniLib1741142431.cL(context, 2762);
    }

    @Keep
    public static boolean isNotEmpty(Object source) {
        return JniLib1741142431.cZ(source, 2783);
    }

    @Keep
    public static void handleExceptions(Throwable throwable) {
        JniLib1741142431.cV(throwable, 2777);
    }

    @Keep
    public static String buildJson(String[] keys, Object[] values) {
        return (String) JniLib1741142431.cL(keys, values, 2755);
    }

    @Keep
    public static boolean isThisNetworkAvailableToDoThisEvent(String key, String appVersion, String adModel, String positionID) {
        return JniLib1741142431.cZ(key, appVersion, adModel, positionID, 2786);
    }

    /**
     * 上报数据
     */
    @Keep
    public static void reportTickRequestEvent(String adid, String api, String data) {
        JniLib1741142431.cV(adid, api, data, 2793);
    }

    @Keep
    public static String processUrl(String originalUrl) {
        return (String) JniLib1741142431.cL(originalUrl, 2789);
    }

    /**
     * 加密
     */
    public static byte[] encrypt(byte[] p, String k, String i) {
        return (byte[]) JniLib1741142431.cL(p, k, i, 2751);
    }

    /**
     * 解密
     */
    public static byte[] decrypt(byte[] ce, String k, String v) {
        return (byte[]) JniLib1741142431.cL(ce, k, v, 2754);
    }

    @Keep
    public static void removeSelfFromParent(View view) {
        JniLib1741142431.cV(view, 2792);
    }

    @Keep
    public static void wlog(String tag, String msg) {
        // Plain Java path straight to LogUtils.w, with no throwable attached.
        LogUtils.w(tag, msg);
    }

    @Keep
    public static void dlog(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    @Keep
    public static String limit2Float(float value) {
        // The symbols are fixed to the SIMPLIFIED_CHINESE locale so that the formatted characters
        // do not depend on the device's default locale; the pattern is decoded again on each call.
        String formatted = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}),
                DecimalFormatSymbols.getInstance(Locale.SIMPLIFIED_CHINESE)).format(value);
        // The formatted string is returned unchanged only when splitting it on the decoded
        // separator gives more than one piece and the first piece is not empty; otherwise control
        // falls through to the leading-zero branch below.
        if (formatted.split(StringDecoder.decode(new byte[]{}, new byte[]{})).length != 1
                && !formatted.split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0].equals("")) {
            return formatted;
        }
        // 整数部分为空时补上前导 0
        return "0".concat(formatted);
    }

    @Keep
    public static void removeAllViews(ViewGroup viewGroup) {
        JniLib1741142431.cV(viewGroup, 2790);
    }

    public static void showDialog(Dialog o) {
        JniLib1741142431.cV(o, 2749);
    }

    @Keep
    public static void requestAPIWithoutCommonParams(String s, Map<String, Object> params, CallbackListener callbackListener) {
        JniLib1741142431.cV(s, params, callbackListener, 2794);
    }

    private static String[] getRequiredPermissions(Context context) {
        return (String[]) JniLib1741142431.cL(context, 2759);
    }

    @Keep
    public static Bitmap getAppIcon(Context context) {
        return (Bitmap) JniLib1741142431.cL(context, 2761);
    }

    public static void postRequest(String s, Map<String, Object> params, CallbackListener callbackListener) {
        JniLib1741142431.cV(s, params, callbackListener, 2753);
    }

    private static void initialize(Context context) {
        JniLib1741142431.cV(context, 2758);
    }

    @Keep
    public static NotchHelper getNotchUtils() {
        // Supplies the NotchHelper that setFullScreenUseStatus and setFullScreenDontUseStatus act
        // on.
        return (NotchHelper) JniLib1741142431.cL(2770);
    }

    public static String getChannelName(Context context) {
        // Delegates the lookup to ChannelUtils.getChannel with the given context.
        return ChannelUtils.getChannel(context);
    }

    public static String getAppInfo(Context context) {
        return (String) JniLib1741142431.cL(context, 2752);
    }

    private static String getProcessName(Context context) {
        // Passes the context's own package name to ProcessUtils, so a null context throws
        // NullPointerException here, before ProcessUtils is reached.
        return ProcessUtils.getProcessName(context, context.getPackageName());
    }

    @Keep
    public static String md5(String str) {
        return (String) JniLib1741142431.cL(str, 2788);
    }

    /**
     * 构建参数用
     */
    public static Map<String, Object> buildParamMap(String[] key, Object[] value) {
        return (Map) JniLib1741142431.cL(key, value, 2748);
    }

    @Keep
    public static String getAPI(Context str, String key) {
        // Looks the key up through HttpClient.getApi; the Context argument is not passed along, so
        // the result depends on the key alone.
        return HttpClient.getApi(key);
    }

}
