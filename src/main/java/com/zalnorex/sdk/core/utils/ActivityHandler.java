/*
 * Finds Activity instances by several routes: reflection over a map of per-activity records,
 * ActivityManager's task list, a View's context chain, and JniLib1741142431 calls whose results
 * are cast to Activity. getActivities turns the record map into a list of Activity objects.
 * getTopActivityByActivityManager and getTopActivityByResume each pick one Activity from such a
 * list, while getTopActivityByRecordPaused reads the map directly. The reflective lookups catch
 * Throwable, log it under TAG and fall back to null.
 */
package com.zalnorex.sdk.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;

import androidx.annotation.Keep;

import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Keep
public class ActivityHandler {

    /**
     * Tag passed to every LogUtils call in this class.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ActivityHandler() {
        JniLib1741142431.cV(this, 2713);
    }

    /**
     * The value returned by cL is cast to Activity, so a non-null result of any other type throws
     * ClassCastException here.
     */
    public static Activity getActivity() {
        return (Activity) JniLib1741142431.cL(2714);
    }

    public static Activity getCurrentResumedActivity() {
        return (Activity) JniLib1741142431.cL(2716);
    }

    private static Object getActivityThreadActivities() {
        return JniLib1741142431.cL(2715);
    }

    /**
     * Each map value must declare a field, looked up by its decoded name, that holds an Activity.
     * Returns null when CoreUtils.isEmpty reports the map object empty or when any reflective step
     * throws. Returns an empty list when the object is not a Map, so callers must handle both null
     * and empty.
     */
    private static List<Activity> getActivities() {
        try {
            Object activityThreadActivities = getActivityThreadActivities();
            if (CoreUtils.isEmpty(activityThreadActivities)) {
                return null;
            }
            List<Activity> activities = new ArrayList<>();
            if (activityThreadActivities instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) activityThreadActivities).entrySet()) {
                    Object record = entry.getValue();
                    // getDeclaredField searches only the record's own class, unlike getField
                    // below; a missing field throws, and the whole list is dropped in favour of
                    // null.
                    Field activityField = record.getClass()
                            .getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Needed so the field can be read even when it is not public.
                    activityField.setAccessible(true);
                    // A null field value adds a null element; a non-Activity value throws
                    // ClassCastException and ends the scan with null.
                    activities.add((Activity) activityField.get(record));
                }
            }
            return activities;
        } catch (Throwable e) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    private static Activity getTopActivity() {
        return getTopActivity(getActivities());
    }

    private static Activity getTopActivity(List<Activity> activities) {
        // The list handed over may be null when getActivities failed.
        return (Activity) JniLib1741142431.cL(activities, 2717);
    }

    /**
     * 通过ActivityManager-API方式获取当前界面的Activity
     *
     * @return 若未获取顶端Activity，将返回null
     */
    private static Activity getTopActivityByActivityManager(Application application, List<Activity> activities) {
        // 本方案返回的是Top-Activity，但可能为空，其次可能Top-Activity并未包含在Activities中
        ActivityManager am = (ActivityManager) application.getSystemService(StringDecoder.decode(
                new byte[]{},
                new byte[]{})
        );

        // Only tasks whose base activity belongs to this application's package are considered.
        String packageName = application.getPackageName();
        String topActivityName = null;

        // AppTask.getTaskInfo is used only from API 23 (M) on; on older releases topActivityName
        // stays null and the method returns null below.
        if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();

            // 需要获取反向的队列
            for (int i = 0, j = appTaskList.size(); i < j; i++) {
                // Index (j - 1) - i walks the task list from last to first: for three tasks it
                // reads 2, 1, 0. Each match overwrites topActivityName, so among this app's tasks
                // the one at index 0, read last, wins.
                ActivityManager.RecentTaskInfo recentTaskInfo = appTaskList.get((j - 1) - i).getTaskInfo();
                String CANDIDATE1 = recentTaskInfo.baseActivity.getPackageName();
                if (packageName.equals(CANDIDATE1)) {
                    String CANDIDATE = recentTaskInfo.topActivity.getClassName();
                    topActivityName = CANDIDATE;
                }
            }
        }

        // Reached when no task of this package was found or the platform is below M.
        if (CoreUtils.isEmpty(topActivityName)) {
            LogUtils.i(TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
            return null;
        }

        Activity current = null;
        // Set after the first activity whose class name matches the top class name.
        boolean isEnableCurrent = false;

        if (activities != null) {
            for (Activity activity : activities) {
                String className = activity.getClass().getName();
                if (topActivityName.equals(className)) {
                    // A second instance of the same class makes the match ambiguous, so null is
                    // returned instead of either instance.
                    if (isEnableCurrent) {
                        LogUtils.i(TAG,
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}));
                        return null;
                    } else {
                        current = activity;
                        isEnableCurrent = true;
                    }
                }
            }
        }

        // current stays null when the list is null or holds no instance of the top class; that
        // case is logged as a warning.
        if (current == null) {
            LogUtils.w(TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
        } else {
            LogUtils.i(TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
        }

        return current;
    }

    /**
     * Scans the record map values in iteration order and returns the Activity of the first record
     * whose paused flag reads false. A non-Map object fails the cast, and a record class lacking
     * either field fails getDeclaredField. Both are caught, logged and passed to
     * CoreUtils.handleExceptions before null is returned; an empty map also gives null.
     */
    private static Activity getTopActivityByRecordPaused() {
        try {
            Object o = getActivityThreadActivities();
            Map<?, ?> activitiesRecord = (Map<?, ?>) o;
            Iterator<?> iterator = activitiesRecord.values().iterator();
            while (iterator.hasNext()) {
                Object acr = iterator.next();
                // Fields are resolved on each record's own class, so records of different classes
                // are each looked up correctly.
                Class<?> activityClientRecord = acr.getClass();

                Field paused = activityClientRecord.getDeclaredField(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));

                if (!paused.isAccessible()) {
                    paused.setAccessible(true);
                }

                if (paused.getBoolean(acr)) {
                    continue;
                }

                Field activityField = activityClientRecord.getDeclaredField(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                activityField.setAccessible(true);
                Activity currentActivity = (Activity) activityField.get(acr);

                LogUtils.i(TAG,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));

                return currentActivity;
            }
        } catch (Throwable e) {
            LogUtils.e(TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
        return null;
    }

    /**
     * Returns the first activity whose resumed flag, found by name on its class or a superclass,
     * reads true. A failure on one activity is logged and the scan goes on, so it does not hide a
     * later resumed one. The list must not be null: iterating it sits outside the try.
     */
    private static Activity getTopActivityByResume(List<Activity> activities) {
        for (Activity activity : activities) {
            try {
                Class<?> activityClass = activity.getClass();
                Field resumed = getField(activityClass,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));

                // getField never returns null, it throws instead, so this check only passes a real
                // Field on.
                if (CoreUtils.isNotEmpty(resumed)) {
                    if (!resumed.isAccessible()) {
                        resumed.setAccessible(true);
                    }

                    // A non-boolean field makes the cast throw, which is caught for this activity
                    // alone.
                    if ((Boolean) resumed.get(activity)) {
                        LogUtils.i(TAG,
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}));

                        return activity;
                    }
                }
            } catch (Throwable e) {
                LogUtils.e(TAG, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), e);
            }
        }

        LogUtils.i(TAG,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        return null;
    }

    /**
     * Looks for a declared field, private ones included, on type and then on each superclass. For
     * MyActivity extends Activity, a field declared only on Activity is found on the second pass.
     * When the search passes Object without a match, the last NoSuchFieldException is rethrown.
     */
    private static Field getField(final Class<?> type, final String fieldName) throws NoSuchFieldException {
        Class<?> cls = type;
        do {
            try {
                return cls.getDeclaredField(fieldName);
            } catch (NoSuchFieldException exception) {
                cls = cls.getSuperclass();
                if (cls == null) {
                    throw exception;
                }
            }
        } while (true);
    }

    /**
     * Follows each ContextWrapper's base context until an Activity is met. A null view, or a chain
     * ending in a context that is neither an Activity nor a ContextWrapper, gives null.
     */
    public static Activity getActivityFromView(View view) {
        if (null != view) {
            for (Context context = view.getContext(); context instanceof ContextWrapper; ) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                // A view built with a wrapping context, such as a ContextThemeWrapper around the
                // Activity, reaches the Activity only through getBaseContext.
                context = ((ContextWrapper) context).getBaseContext();
            }
        }

        return null;
    }

}
