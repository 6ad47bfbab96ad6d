/*
 * Prepares the app process and starts the ad SDK once, using settings from an InitAdBean. A single
 * instance built from the application context is shared through getSingleton. initSdk installs
 * multidex, calls the reflection helper, and gives WebView a data directory suffix for this
 * process. Then, only in the process whose name equals the package name, it copies the bean's
 * extra parameters and starts a background thread that sets the permission switches and
 * initialises the SDK. Any error thrown in initSdk leaves it marked uninitialised, so a later call
 * can try again.
 */
package com.mivira.flutter.reaper_flutter_plugin.admanager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.norrinix.loader.ExtendParamSetter;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
import com.mivira.flutter.reaper_flutter_plugin.bean.InitAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import me.weishu.reflection.Reflection;

/**
 * 初始化广告管理类
 */
public class InitAdSdkManager {
    private String TAG = "InitAdSdkManager";
    /**
     * volatile makes a fully built instance visible to threads that skip the lock in getSingleton.
     */
    private static volatile InitAdSdkManager initAdSdkManager;
    private Context context;
    /**
     * Set once the main process has started initialisation. It is read and written without
     * locking.
     */
    private boolean hasInitial = false;

    private InitAdSdkManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Does its work only on API 28 and above, where WebView.setDataDirectorySuffix exists.
     */
    private void fixWebView() {
        //适配Android 9.0 webview多进程问题
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(context);
            String packageName = context.getPackageName();
            // The fallback suffix is the package name plus the pid; for example, com.example with
            // pid 4321 gives com.example4321. A non-empty process name replaces it.
            String suffix = packageName + android.os.Process.myPid();
            if (!TextUtils.isEmpty(processName)) {
                suffix = processName;
            }
            // Any process other than the main one, including one whose name could not be found,
            // gets the process-name or fallback suffix, while the main process uses the package
            // name. Errors from the call are caught so initialisation continues.
            if (!packageName.equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(suffix);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    WebView.setDataDirectorySuffix(packageName);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. It returns
     * null for a null context or when no entry matches.
     */
    private String getProcessName(final Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
            if (appProcess.pid == android.os.Process.myPid()) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Double-checked locking: only the context from the first call is used, and later ones are
     * ignored.
     */
    public static InitAdSdkManager getSingleton(Context context) {
        if (initAdSdkManager == null) {
            synchronized (InitAdSdkManager.class) {
                if (initAdSdkManager == null) {
                    initAdSdkManager = new InitAdSdkManager(context);
                }
            }
        }
        return initAdSdkManager;
    }

    /**
     * The extra parameters and channel id are set on the caller's thread before the background
     * thread starts. A failure while setting the first activation time is printed and skipped, so
     * the remaining steps still run.
     */
    private void configureAndInitSdk(InitAdBean initAdBean) {

        ExtendParamSetter.setExt1(initAdBean.getExt1());
        ExtendParamSetter.setExt2(initAdBean.getExt2());
        ExtendParamSetter.setExt3(initAdBean.getExt3());
        ExtendParamSetter.setExt4(initAdBean.getExt4());
        ExtendParamSetter.setExt5(initAdBean.getExt5());
        ExtendParamSetter.setExt6(initAdBean.getExt6());
        ExtendParamSetter.setExt7(initAdBean.getExt7());
        ExtendParamSetter.setExt8(initAdBean.getExt8());
        ExtendParamSetter.setChannelId(initAdBean.getChannelId());
        try {
            ExtendParamSetter.setFirstActivateTime(initAdBean.getFirstActiveTime());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //在子线程中设置权限开关并初始化
        new Thread() {
            @Override
            public void run() {
                // Every permission switch and device value is set on this thread before init, so
                // the SDK starts with them in place.
                ReaperCustomController.setCanUseLocation(initAdBean.isPermissionLocation());
                float[] location = initAdBean.getLocation();
                // A location is set only when the array holds exactly two values; otherwise none
                // is passed.
                if (location != null && location.length == 2) {
                    ReaperCustomController.setReaperLocation(new ReaperLocation(location[0], location[1]));
                }
                ReaperCustomController.setCanUsePhoneState(initAdBean.isPermissionPhoneState());
                ReaperCustomController.setCanUseWifiState(initAdBean.isPermissionWifiState());
                ReaperCustomController.setCanUseWriteExternal(initAdBean.isPermissionWriteExternal());
                ReaperCustomController.setCanUseOaid(initAdBean.isPermissionOaid());
                ReaperCustomController.setDevImei(initAdBean.getImei());
                ReaperCustomController.setDevOaid(initAdBean.getOaid());
                ReaperCustomController.setCanUseAppList(initAdBean.isPermissionAppList());
                ReaperCustomController.setCanUseAndroidId(initAdBean.isPermissionAndroidId());

                // 初始化广告sdk
                ReaperAdSDK.init(context, initAdBean.getAppId(), initAdBean.getAppKey());
            }
        }.start();
    }

    /**
     * Returns early once initialisation has started. hasInitial becomes true as soon as the thread
     * is started, so the SDK's isInited() may still return false for a short time after this
     * returns.
     */
    public void initSdk(InitAdBean initAdBean) {
        try {
            if (hasInitial) {
                DemoLog.i(TAG, "initSdk hasInitial " + hasInitial);
                return;
            }

            DemoLog.i(TAG, "initAdBean is " + initAdBean.toString());

            //加入对64K限制的处理
            MultiDex.install(context);
            //处理对反射的一些限制
            Reflection.unseal(context);

            //解决9.0存在webview多进程加载问题
            fixWebView();

            // In any other process the SDK is not set up and hasInitial stays false, so each call
            // there repeats the preparation steps above.
            if (TextUtils.equals(context.getPackageName(), getProcessName(context))) {
                configureAndInitSdk(initAdBean);
                hasInitial = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            hasInitial = false;
        }
    }

}
