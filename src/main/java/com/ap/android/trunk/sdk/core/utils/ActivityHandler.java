/*
 * Finds the app's foreground Activity by reading the framework's ActivityThread records through
 * reflection, trying several strategies in turn. getTopActivity first asks
 * getTopActivityByRecordPaused for the first record not marked paused. If that gives nothing, it
 * collects every recorded Activity with getActivities. It then tries each one's own status field,
 * and after that matches them against the top class name reported by ActivityManager app tasks.
 * Each strategy catches and logs its own errors, so callers get null rather than an exception.
 * getActivityFromView works on its own by unwrapping a view's context.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.APCore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 反射获取当前栈顶Activity对象
 */
@Keep
public class ActivityHandler {

    /**
     * Decrypted once when the class loads and shared by every log call here.
     */
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * 反射获取ActivityThread中记录的所有Activity对象
     *
     * @return Activity列表，失败时为null
     */
    private static List<Activity> getActivities() {
        // Returns null both when the recorded collection is empty and when reflection throws.
        // Returns an empty list when the collection is not a Map.
        try {
            Object activities = getActivityThreadActivities();
            if (CoreUtils.isEmpty(activities))
                return null;
            List<Activity> activityList;
            activityList = new ArrayList();
            // Each map value is an activity record, and its Activity is read from a field whose
            // name is decrypted at runtime.
            if ((activities instanceof Map)) {
                Iterator iterator = ((Map) activities).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Object activityRecord = entry.getValue();
                    Class recordClass = activityRecord.getClass();
                    // getDeclaredField searches only the record's own class, and one failed lookup
                    // ends the whole method in the catch below.
                    Field activityField = recordClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    activityList.add(activity);
                }
            }
            return activityList;
        } catch (Throwable e) {
            LogUtils.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        }
        return null;
    }

    /**
     * Public entry point that runs the full fallback chain of getTopActivity.
     */
    public static Activity getActivity() {
        return getTopActivity();
    }

    public static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            // Follows getBaseContext down the wrapper chain until an Activity appears. For
            // example, a view inflated through a ContextThemeWrapper around an Activity resolves
            // to that Activity after one step. The result is null for a null view, or when the
            // chain ends at a context that is not a wrapper.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    /**
     * 反射获取ActivityThread中记录Activity的变量
     *
     * @return 变量的值，失败时为null
     */
    private static Object getActivityThreadActivities() {
        // Resolves the class through RefUtils, then obtains an instance through a reflective
        // method call, then reads a declared field from that instance. The result is null if the
        // class or method is not found or the read throws.
        Class activityThreadClass = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (CoreUtils.isNotEmpty(activityThreadClass)) {
            Method currentThreadMethod = RefUtils.getMethod(activityThreadClass, StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (CoreUtils.isNotEmpty(currentThreadMethod)) {
                //返回值ActivityThread
                Object activityThread = RefUtils.invokeMethod(activityThreadClass, currentThreadMethod);
                try {
                    // The field is made accessible before it is read, and any failure is logged
                    // and turned into null.
                    Field activitiesField = activityThreadClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (!activitiesField.isAccessible())
                        activitiesField.setAccessible(true);
                    return activitiesField.get(activityThread);
                } catch (Throwable e) {
                    LogUtils.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
                }
            }
        }
        return null;
    }

    /**
     * Uses only the paused-record strategy, without the list-based fallbacks that getActivity
     * adds.
     */
    public static Activity getCurrentResumedActivity() {
        return getTopActivityByRecordPaused();
    }

    /**
     * 在类及其父类中查找字段
     */
    private static Field getField(Class<?> clazz, String name) throws NoSuchFieldException {
        // Climbs the superclass chain until some class declares the name. For example, a field
        // declared in Activity is found when the search starts from a subclass. Once getSuperclass
        // returns null, the last NoSuchFieldException is rethrown.
        while (true) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
                if (clazz != null)
                    continue;
                throw e;
            }
        }
    }

    private static Activity getTopActivity() {
        return getTopActivity(getActivities());
    }

    /*
     * 返回栈顶Activity 对象
     */
    private static Activity getTopActivity(List<Activity> activitys) {
        // The record-based check always runs first, and the list-based checks below run only if it
        // fails.
        try {
            //通过ActivityThread中的记录判断是否是最上层Activity
            Activity topResumedActivity = getTopActivityByRecordPaused();
            if (CoreUtils.isNotEmpty(topResumedActivity))
                return topResumedActivity;
        } catch (Throwable e) {
            LogUtils.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        }
        // When getActivities returned null or an empty list, both fallbacks are skipped and the
        // method returns null.
        if (CoreUtils.isNotEmpty(activitys)) {
            try {
                //通过Activity自身的状态字段判断是否是最上层
                Activity topResumedActivity = getTopActivityByResume(activitys);
                if (CoreUtils.isNotEmpty(topResumedActivity))
                    return topResumedActivity;
            } catch (Throwable e) {
                LogUtils.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            }

            try {
                //通过ActivityManager.AppTask判断
                Application context = (Application) APCore.getContext().getApplicationContext();
                Activity topActivityByActivityManager = getTopActivityByActivityManager(context, activitys);
                if (topActivityByActivityManager != null)
                    return topActivityByActivityManager;
            } catch (Throwable e) {
                LogUtils.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            }
        }

        return null;
    }

    /**
     * 通过ActivityManager.AppTask获取上层Activity
     *
     * @return 找到唯一匹配时返回该Activity，否则为null
     */
    private static Activity getTopActivityByActivityManager(Application context, List<Activity> activities) {
        //拿到ActivityManager
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //拿到当前应用的包名
        String packageName = context.getPackageName();
        String topClassName = null;
        // Below API 23 the task list is not read, so topClassName stays null and the method
        // returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<ActivityManager.AppTask> taskList = activityManager.getAppTasks();
            // Tasks are visited from last to first, and each match overwrites topClassName, so the
            // first listed task whose base activity is in this package decides. For example, with
            // matches at indices 0 and 2, index 2 is seen first and index 0 last, so index 0 wins.
            for (int i = 0, len = taskList.size(); i < len; i++) {
                ActivityManager.RecentTaskInfo recentTaskInfo = taskList.get(len - 1 - i).getTaskInfo();
                if (packageName.equals(recentTaskInfo.baseActivity.getPackageName()))
                    topClassName = recentTaskInfo.topActivity.getClassName();
            }
        }
        if (CoreUtils.isEmpty(topClassName)) {
            LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            return null;
        }
        Activity targetActivity = null;
        // Becomes true at the first match. A second Activity of the same class makes the result
        // ambiguous, so the method returns null.
        boolean isDuplication = false;
        if (activities != null)
            for (Activity activity : activities) {
                //拿到Activity的类名
                String firstActivityName = activity.getClass().getName();
                if (topClassName.equals(firstActivityName)) {
                    if (!isDuplication) {
                        targetActivity = activity;
                        isDuplication = true;
                    } else {
                        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return null;
                    }
                }
            }
        // No match gives null after a warning, and exactly one match returns that Activity.
        if (targetActivity == null) {
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        } else {
            LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return targetActivity;
    }

    /**
     * 反射方式获取栈顶Activity：
     * 遍历ActivityThread中的记录，返回第一个未暂停的记录对应的Activity
     *
     * @return 栈顶Activity，找不到时为null
     */
    private static Activity getTopActivityByRecordPaused() {
        try {
            //为true时表示不是最上层Activity
            Iterator iterator = ((Map) getActivityThreadActivities()).values().iterator();
            while (iterator.hasNext()) {
                Object activityRecord = iterator.next();
                Class activityRecordClass = activityRecord.getClass();
                Field paused = activityRecordClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (!paused.isAccessible())
                    paused.setAccessible(true);
                // getBoolean needs a primitive boolean field. Any other type throws and ends the
                // scan in the catch.
                if (!paused.getBoolean(activityRecord)) {
                    Field topActivityName = activityRecordClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    topActivityName.setAccessible(true);
                    Activity lastActivity = (Activity) topActivityName.get(activityRecord);
                    LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return lastActivity;
                }
            }
        } catch (Throwable e) {
            // Unlike the other strategies, this one both logs the error and forwards it to
            // CoreUtils.handleExceptions.
            LogUtils.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
        return null;
    }

    /**
     * 反射获取当前显示的Activity：
     * 遍历所有Activity，返回状态字段为true的第一个
     *
     * @return 当前显示的Activity，找不到时为null
     */
    private static Activity getTopActivityByResume(List<Activity> activities) {
        // Each Activity is checked on its own, so a lookup or cast failure on one is logged and
        // the loop moves on to the next.
        Activity topActivicty = null;
        for (Activity activity : activities) {
            try {
                Field activityField = getField(activity.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                //判断字段是否为空
                if (CoreUtils.isNotEmpty(activityField)) {
                    if (!activityField.isAccessible())
                        activityField.setAccessible(true);
                    //字段为true时表示是最上层页面
                    if ((Boolean) activityField.get(activity)) {
                        topActivicty = activity;
                        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return topActivicty;
                    }
                }
            } catch (Throwable e) {
                LogUtils.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            }
        }
        // Reached when no Activity's field read true, including when every lookup failed.
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        return null;
    }

}
