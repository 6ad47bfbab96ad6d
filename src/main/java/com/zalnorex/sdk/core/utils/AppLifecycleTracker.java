/*
 * Tracks whether the app is in the foreground by keeping the hash codes of started activities in
 * an ActivityLifecycleCallbacks instance. onActivityStarted adds to that set and, if the app was
 * marked background, clears the flag, notifies registered monitors and reports ENTER_FOREGROUND.
 * onActivityStopped removes from the set and, once it is empty, marks background and reports
 * ENTER_BACKGROUND. getCurrentlyResumedActivity serves from the shared resumedActivityList,
 * filling it from ActivityHandler on a miss.
 */
package com.zalnorex.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.analytics.EventReporter;
import com.zalnorex.sdk.core.analytics.EventType;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class AppLifecycleTracker {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Starts false, so the first start after launch neither notifies monitors nor reports
     * ENTER_FOREGROUND; while true, getCurrentlyResumedActivity returns null.
     */
    private static boolean isAppInBackground = false;

    /**
     * Holds hash codes rather than the Activity objects; its size alone drives the switch to
     * background.
     */
    private static final Set<Integer> startedActivities = new HashSet<>();

    public AppLifecycleTracker() {
        JniLib1741142431.cV(this, 2724);
    }

    /**
     * Returns null while the app is marked background, otherwise the head of resumedActivityList.
     * On an empty list it asks ActivityHandler.getCurrentResumedActivity and caches a non-null
     * result at the head. Any Throwable yields null.
     */
    public static Activity getCurrentlyResumedActivity() {
        // synchronizedList locks on the returned list itself, so holding this lock makes the
        // check-then-add atomic against other users of the list.
        synchronized (resumedActivityList) {
            try {
                if (isAppInBackground) {
                    return null;
                }
                if (resumedActivityList.size() > 0) {
                    return resumedActivityList.get(0);
                }
                final Activity activity = ActivityHandler.getCurrentResumedActivity();
                if (activity != null) {
                    resumedActivityList.add(0, activity);
                }
                return activity;
            } catch (Throwable t) {
                return null;
            }
        }
    }

    /**
     * Index 0 is treated as the current resumed activity.
     */
    private static final List<Activity> resumedActivityList = Collections.synchronizedList(new LinkedList<Activity>());

    /**
     * ConcurrentHashMap lets the callbacks iterate the keys while monitors register or unregister;
     * the null check after get covers a key removed between keySet and get.
     */
    private static final Map<String, AppRunningStateMonitor> appRunningStatusMonitors = new ConcurrentHashMap<>();

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        {
            JniLib1741142431.cV(this, 2723);
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            JniLib1741142431.cV(this, activity, savedInstanceState, 2718);
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            JniLib1741142431.cV(this, activity, 2719);
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            JniLib1741142431.cV(this, activity, 2720);
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            JniLib1741142431.cV(this, activity, 2721);
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            JniLib1741142431.cV(this, activity, outState, 2722);
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            LogUtils.i(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}) + activity);

            // A null activity is logged above and otherwise ignored.
            if (activity == null) {
                return;
            }
            // Example: A starts, B starts on top, A stops; the set goes {A}, {A,B}, {B}, never
            // empty, so no background switch happens.
            startedActivities.add(activity.hashCode());
            // Only the first start after a background period notifies monitors and reports the
            // event; later starts just add to the set.
            if (isAppInBackground) {
                isAppInBackground = false;
                for (String monitorKey : appRunningStatusMonitors.keySet()) {
                    AppRunningStateMonitor monitor = appRunningStatusMonitors.get(monitorKey);
                    if (monitor != null) {
                        monitor.onEnterForeground();
                    }
                }
                LogUtils.d(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
                // The event parameters carry the channel name for the SDK context, formatted by
                // ParamFormatter.
                EventReporter.report(
                        EventType.ENTER_FOREGROUND,
                        ParamFormatter.format(
                                new String[]{}, new Object[]{
                                        CoreUtils.getChannelName(APCore.getContext())
                                }
                        )
                );
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            LogUtils.i(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}) + activity);

            if (activity == null) {
                return;
            }

            // A stop without a recorded start is only logged at verbose level; the remove below
            // then changes nothing.
            if (!startedActivities.contains(activity.hashCode())) {
                LogUtils.v(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
            }

            startedActivities.remove(activity.hashCode());
            // Monitors are notified only if the flag was still false, but the ENTER_BACKGROUND
            // event and the logs run on every stop that leaves the set empty.
            if (startedActivities.size() == 0) {
                if (!isAppInBackground) {
                    isAppInBackground = true;
                    for (String monitorKey : appRunningStatusMonitors.keySet()) {
                        AppRunningStateMonitor monitor = appRunningStatusMonitors.get(monitorKey);
                        if (monitor != null) {
                            monitor.onEnterBackground();
                        }
                    }
                }
                LogUtils.d(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));

                EventReporter.report(
                        EventType.ENTER_BACKGROUND,
                        ParamFormatter.format(
                                new String[]{}, new Object[]{
                                        CoreUtils.getChannelName(APCore.getContext())
                                }
                        )
                );
                LogUtils.i(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
            }
        }
    };

    public static void init(final Context context) {
        JniLib1741142431.cV(context, 2725);
    }

    public static void registerAppRunningStateMonitor(String monitorKey, AppRunningStateMonitor target) {
        JniLib1741142431.cV(monitorKey, target, 2727);
    }

    public static void unregisterAppRunningStateMonitor(String monitorKey) {
        JniLib1741142431.cV(monitorKey, 2728);
    }

    /**
     * onEnterForeground fires when an activity starts after a background period; onEnterBackground
     * fires when the last started activity stops while the app was foreground.
     */
    public interface AppRunningStateMonitor {

        void onEnterForeground();

        void onEnterBackground();

    }

    public static boolean isAppRunningInBackground() {
        return JniLib1741142431.cZ(2726);
    }
}
