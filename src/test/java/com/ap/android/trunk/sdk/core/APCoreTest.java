package com.ap.android.trunk.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.ap.android.trunk.sdk.core.analytics.EventManager;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.excaught.APExceptionCaught;
import com.ap.android.trunk.sdk.tick.utils.ANRWatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's start and the core jobs it starts: config, lifecycle, crash capture, lag watch. */
@RunWith(RobolectricTestRunner.class)
public class APCoreTest {
    private final List<String> calls = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        reset();
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Robolectric's first activity holds the main thread for seconds: before any lag watch starts.
        Robolectric.buildActivity(Activity.class).setup().destroy();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** The SDK's process-wide state, as in a new process. */
    public static void reset() throws Exception {
        clear(APCore.class, "initCalled", "context", "appID", "appKey");
        clear(APConfigManager.getInstance(), "listeners");
        load("{}");
        clear(EventManager.class, "instance", "eventsBeforeManagerStarted");
        clear(APExceptionCaught.class, "hasInited");
        clear(ANRWatcher.class, "started", "detected", "uiHandler", "anrWatchers");
        clear(AppLifecycleTracker.class, "startedActivityCount", "isAppRunningInBackground", "startedActivityHashCodes",
                "appRunningStateMonitorsMap", "resumedActivityList", "appKillMonitor");
    }

    private static void clear(Object owner, String... names) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        for (String name : names) {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            Object value = f.get(owner);
            if (value instanceof AtomicBoolean) {
                ((AtomicBoolean) value).set(false);
            } else if (value instanceof AtomicInteger) {
                ((AtomicInteger) value).set(0);
            } else if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                f.set(owner, value instanceof Boolean ? false : null);
            }
        }
    }

    /** A config as the manager loads it (the SDK's own default is hidden, so it has none to load). */
    static void load(String config) throws Exception {
        java.lang.reflect.Method load = APConfigManager.class.getDeclaredMethod("load", String.class);
        load.setAccessible(true);
        load.invoke(APConfigManager.getInstance(), config);
    }

    private void listen() {
        APConfigManager.getInstance().addListener(new APConfigManager.ConfigListener() {
            public void onStart() {
                calls.add("onStart");
            }

            public void onLoaded() {
                calls.add("onLoaded");
            }

            public void onFailed() {
                calls.add("onFailed");
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void initStoresTheAppAndStartsTheCore() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        listen();
        assertEquals(0, APCore.init(app, "a1", "k1"));
        assertSame(app, APCore.getContext());
        assertEquals("a1", APCore.getAppID());
        assertEquals("k1", APCore.getAppKey());
        assertTrue(APCore.isSDKInitSuccessCalled().get());
        idle();
        // Config.DEFAULT_CONFIG is hidden (""), and no address to fetch a config exists: the load fails.
        assertEquals(List.of("onStart", "onFailed"), calls);
        Field started = EventManager.class.getDeclaredField("started");
        started.setAccessible(true);
        assertTrue(((AtomicBoolean) started.get(EventManager.getInstance())).get());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, AppLifecycleTracker.getCurrentlyResumedActivity());
        Field hasInited = APExceptionCaught.class.getDeclaredField("hasInited");
        hasInited.setAccessible(true);
        assertEquals(true, hasInited.get(null));
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ANRWatcher.watch(() -> { }));
    }

    @Test
    public void aBadStartAnswersWithItsErrorCode() {
        assertEquals(ErrorCodes.APSDK_STATUS_CODE_INIT_PARAMS_ERROR, APCore.init(null, "a1", "k1"));
        assertEquals(ErrorCodes.APSDK_STATUS_CODE_INIT_PARAMS_ERROR, APCore.init(app, "a1", ""));
        assertFalse(APCore.isSDKInitSuccessCalled().get());
        assertEquals(0, APCore.init(app, "a1", "k1"));
        assertEquals(ErrorCodes.APSDK_STATUS_CODE_REPEAT_INIT, APCore.init(app, "a2", "k2"));
        assertEquals("a1", APCore.getAppID());
    }

    @Test
    public void lifecycleMonitorsHearBackgroundAndForeground() {
        AppLifecycleTracker.track(app);
        AppLifecycleTracker.registerAppRunningStateMonitor("m", new AppLifecycleTracker.AppRunningStateMonitor() {
            public void onEnterForeground() {
                calls.add("foreground");
            }

            public void onEnterBackground() {
                calls.add("background");
            }
        });
        AppLifecycleTracker.registerAppKillMonitor(() -> calls.add("killed"));
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), AppLifecycleTracker.getCurrentlyResumedActivity());
        second.pause().stop();
        assertEquals(List.of(), calls);
        first.pause().stop();
        assertEquals(List.of("background"), calls);
        assertNull(AppLifecycleTracker.getCurrentlyResumedActivity());
        first.restart().resume();
        assertEquals(List.of("background", "foreground"), calls);
        assertSame(first.get(), AppLifecycleTracker.getCurrentlyResumedActivity());
        first.recreate();
        assertEquals(List.of("background", "foreground"), calls);
        first.pause().stop();
        second.destroy();
        assertEquals(List.of("background", "foreground", "background", "killed"), calls);
    }

    @Test
    public void crashCaptureWaitsForAConfigThatTurnsItOn() throws Exception {
        Field listeners = APConfigManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        APExceptionCaught.init(app, "", false);
        assertEquals(0, ((Collection<?>) listeners.get(APConfigManager.getInstance())).size());
        APExceptionCaught.init(app, "oaid", false);
        assertEquals(1, ((Collection<?>) listeners.get(APConfigManager.getInstance())).size());
        // The SDK's own load (hidden default config, no address to fetch one) ends in onFailed: no capture.
        APConfigManager.getInstance().load();
        idle();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        load("{\"catchExceptionEnabled\":true}");
        RuntimeException crash = new RuntimeException("crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(List.of(crash), handedOn);
        Field held = EventManager.class.getDeclaredField("eventsBeforeManagerStarted");
        held.setAccessible(true);
        assertEquals(1, ((Collection<?>) held.get(null)).size());
    }

    @Test
    public void lagLongerThanAllowedReachesEachWatcher() {
        assertFalse(ANRWatcher.watch(() -> calls.add("early")));
        ANRWatcher.start(100, 200);
        ANRWatcher.watch(() -> calls.add("first"));
        ANRWatcher.watch(null);
        ANRWatcher.watch(() -> calls.add("second"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of(), calls);
        new Handler(Looper.getMainLooper()).post(() -> hold(500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, calls.size());
        assertTrue(calls.containsAll(List.of("first", "second")));
        ANRWatcher.watch(() -> calls.add("late"));
        assertEquals(2, calls.size());
    }

    static void hold(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
