/*
 * Counts started activities through application-wide lifecycle callbacks to decide when the app
 * moves between foreground and background, notifying registered state monitors and reporting
 * analytics events on each transition. track must run first, with a context whose application
 * context is an Application, or no transition is seen. Started activities are remembered by hash
 * code so that only stops of activities seen starting lower the count, while resumed activities
 * are kept newest-first for getCurrentlyResumedActivity. When an activity is destroyed with no
 * started activity left, a kill event is reported and the single kill monitor is called and
 * cleared.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用程序生命周期监听器
 * 功能:
 * 1.监听应用程序切入前/后台事件
 */
@Keep
public class AppLifecycleTracker {

    private static final String TAG = StringFog.a(new byte[]{},new byte[]{});

    /**
     * Number of activities between onActivityStarted and their counted onActivityStopped; dropping
     * to zero outside a configuration change marks the app as backgrounded.
     */
    private static final AtomicInteger startedActivityCount = new AtomicInteger(0);

    /**
     * True while the app is considered in the background; getAndSet on it gives monitors one
     * notification per transition even when several activities start or stop in a row.
     */
    private static final AtomicBoolean isAppRunningInBackground = new AtomicBoolean(false);
    /**
     * 每次start的Activity hashcode存下来
     */
    private static final HashSet<Integer> startedActivityHashCodes = new HashSet<>();

    /**
     * Single kill listener; a later registration replaces the earlier one, and it is nulled after
     * firing so it runs at most once per registration.
     */
    private static AppKillMonitor appKillMonitor;

    /**
     * Hash code of the activity whose stop sent the app to the background, or -1 once cleared;
     * only a restart of that same activity reports the foreground event.
     */
    private static int bkgActivityHashCode;

    /**
     * Keyed by the caller's id, so registering an id again replaces its monitor; ConcurrentHashMap
     * lets registration change the map while callbacks iterate its keys.
     */
    private static final Map<String, AppRunningStateMonitor>
        appRunningStateMonitorsMap = new ConcurrentHashMap<String, AppRunningStateMonitor>();


    /**
     * 应用程序切入/切出监听器
     */
    public interface AppRunningStateMonitor {

        /**
         * 应用程序切入前台
         */
        void onEnterForeground();

        /**
         * 应用程序切入后台
         */
        void onEnterBackground();
    }

    /**
     * 应用程序被杀死监听器
     */
    public interface AppKillMonitor {

        /**
         * app被kill，程序结束回调
         */
        void onAppKilled();
    }

    /**
     * Registered on the Application by track; the framework delivers these callbacks on the main
     * thread.
     */
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogUtils.i(StringFog.a(new byte[]{},new byte[]{}), StringFog.a(new byte[]{},new byte[]{}) + activity);
            if (activity == null) return;
            // Example: after a background, the first start moves the count 0 to 1, the flag flips
            // from true to false and each monitor gets onEnterForeground once; a second start, 1
            // to 2, finds the flag already false and notifies nobody.
            if (startedActivityCount.incrementAndGet() > 0) {
                if (isAppRunningInBackground.getAndSet(false)) {
                    for (String uuid : appRunningStateMonitorsMap.keySet()) {
                        AppRunningStateMonitor appRunningStateMonitor = appRunningStateMonitorsMap.get(uuid);
                        if (appRunningStateMonitor != null) {
                            appRunningStateMonitor.onEnterForeground();
                        }
                    }

                }

                // Starting a different activity still returns monitors to the foreground, but only
                // the activity that was stopped into the background triggers this report.
                if (bkgActivityHashCode == activity.hashCode()) {
                    LogUtils.d(StringFog.a(new byte[]{},new byte[]{}), StringFog.a(new byte[]{},new byte[]{}));
                    SDKEventReporter.reportSdkErrEvent(EventType.APP_ENTER_FOREGROUND,
                                MapBuilder.build(
                                            new String[]{},
                                        new Object[]{
                                            CoreUtils.getAppID(APCore.getContext())}
                        )
                    );

                    // Cleared so a later restart of the same activity, without a background in
                    // between, does not report again.
                    bkgActivityHashCode = -1;
                }
            }

            // Recorded after the transition logic so onActivityStopped knows which stops to count.
            startedActivityHashCodes.add(activity.hashCode());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity != null) {
                // The newest resumed activity goes to index 0, which getCurrentlyResumedActivity
                // reads as the top one.
                resumedActivityList.add(0, activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity != null) {
                resumedActivityList.remove(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogUtils.i(StringFog.a(new byte[]{},new byte[]{}), StringFog.a(new byte[]{},new byte[]{}) + activity);
            if (activity == null) return;
            // Stops of activities never seen starting, for example ones started before track ran,
            // do not decrement the count.
            if (startedActivityHashCodes.contains(activity.hashCode())) {
                // A configuration change such as rotation stops and restarts the activity;
                // skipping it avoids a false background and foreground pair, though the count is
                // still decremented.
                if (startedActivityCount.decrementAndGet() <= 0 && !activity.isChangingConfigurations()) {
                    if (!isAppRunningInBackground.getAndSet(true)) {
                        for (String uuid : appRunningStateMonitorsMap.keySet()) {
                            AppRunningStateMonitor appRunningStateMonitor = appRunningStateMonitorsMap.get(uuid);
                            if (appRunningStateMonitor != null) {
                                appRunningStateMonitor.onEnterBackground();
                            }
                        }

                    }
                    // Remembered so that restarting this activity reports the foreground event.
                    bkgActivityHashCode = activity.hashCode();
                    LogUtils.d(StringFog.a(new byte[]{},new byte[]{}), StringFog.a(new byte[]{},new byte[]{}));
                    SDKEventReporter.reportSdkErrEvent(EventType.APP_ENTER_BACKGROUND,
                        MapBuilder.build(
                        new String[]{},
                            new Object[]{
                            CoreUtils.getAppID(APCore.getContext())}
                        )
                    );

                    LogUtils.i(StringFog.a(new byte[]{},new byte[]{}), StringFog.a(new byte[]{},new byte[]{}));
                }
                //只移除此次stop的Activity
                startedActivityHashCodes.remove(activity.hashCode());
            } else {
                //该Activity未记录为已启动,且当前没有已启动的Activity时,视为进入后台
                if (startedActivityCount.get() == 0) {
                    // Sets the flag without calling onEnterBackground on monitors, yet the next
                    // start will still call onEnterForeground because the flag is true.
                    isAppRunningInBackground.set(true);
                    LogUtils.d(StringFog.a(new byte[]{},new byte[]{}), StringFog.a(new byte[]{},new byte[]{}));
                    SDKEventReporter.reportSdkErrEvent(EventType.APP_ENTER_BACKGROUND,
                        MapBuilder.build(
                                new String[]{},
                            new Object[]{
                                CoreUtils.getAppID(APCore.getContext())

                            }
                        )
                    );
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // An empty set means no started activity remains; a destroy that is not a
            // configuration change is then treated as the app being killed.
            if (startedActivityHashCodes.size() == 0 && !activity.isChangingConfigurations()) {
                LogUtils.d(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}));
                SDKEventReporter.reportSdkErrEvent(EventType.APP_KILLED,
                    MapBuilder.build(
                            new String[]{},
                        new Object[]{
                            CoreUtils.getAppID(APCore.getContext())
                        }
                    )
                );
                bkgActivityHashCode = -1;

                if (appKillMonitor != null) {
                    appKillMonitor.onAppKilled();
                    // Cleared so onAppKilled fires only once per registration.
                    appKillMonitor = null;
                }

            }
        }
    };

    /**
     * Synchronized because getCurrentlyResumedActivity may be called from any thread while
     * callbacks add and remove entries.
     */
    private static final List<Activity> resumedActivityList =
            Collections.synchronizedList(new LinkedList<Activity>());

    /**
     * 获取当前应用程序中被resumed的Activity
     *
     * @return Activity
     */
    public static Activity getCurrentlyResumedActivity() {
        // Holding the list lock keeps the size check, read and fallback add in one step against
        // other callers.
        synchronized (resumedActivityList) {
            try {
                // No resumed activity, app in background
                if (isAppRunningInBackground()) {
                    // In the background nothing is returned, even if the list still holds an
                    // entry.
                    return null;
                }

                // Within app, topActivity should at first position
                if (resumedActivityList.size() > 0) {
                    return resumedActivityList.get(0);
                } else {
                    // Fallback when the resume callback was missed, for example when tracking
                    // began late; the activity found is cached at the front.
                    Activity currentActivity = ActivityHandler.getCurrentResumedActivity();
                    if (currentActivity != null) {
                        resumedActivityList.add(0, currentActivity);
                    }
                    return currentActivity;
                }
            } catch (Throwable ignored) {

            }
        }
        // Reached only after an exception was swallowed.
        return null;
    }

    public static boolean isAppRunningInBackground() {
        return isAppRunningInBackground.get();
    }

    public static void registerAppKillMonitor(AppKillMonitor appKillMonitor) {
        AppLifecycleTracker.appKillMonitor = appKillMonitor;
    }

    public static void registerAppRunningStateMonitor(String uuid,
                                                      AppRunningStateMonitor appRunningStateMonitor) {
        if (uuid != null && appRunningStateMonitor != null) {
            // A null id or monitor is ignored, but the log below still runs.
            appRunningStateMonitorsMap.put(uuid, appRunningStateMonitor);
        }
        LogUtils.i(TAG, StringFog.a(new byte[]{},new byte[]{}) + appRunningStateMonitorsMap.keySet().size()
                + StringFog.a(new byte[]{},new byte[]{}) + appRunningStateMonitorsMap.keySet());
    }

    public static void unregisterAppRunningStateMonitor(String uuid) {
        if (uuid != null) {
            appRunningStateMonitorsMap.remove(uuid);
        }

        LogUtils.i(TAG, StringFog.a(new byte[]{},new byte[]{}) + appRunningStateMonitorsMap.keySet().size()
                + StringFog.a(new byte[]{},new byte[]{}) + appRunningStateMonitorsMap.keySet());
    }

    public static void track(Context context) {
        LogUtils.i(TAG, StringFog.a(new byte[]{},new byte[]{}) + context);
        // A non-Application context has its application context cast to Application; a null
        // context does nothing.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } else {
            if (context != null && context.getApplicationContext() != null) {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }
}
