package com.ap.android.trunk.sdk.core;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ap.android.trunk.sdk.core.analytics.AsyncTaskRunner;
import com.ap.android.trunk.sdk.core.analytics.EventDB;
import com.ap.android.trunk.sdk.core.analytics.EventEntity;
import com.ap.android.trunk.sdk.core.analytics.EventManager;
import com.ap.android.trunk.sdk.core.analytics.EventStorage;
import com.ap.android.trunk.sdk.core.utils.HttpCallbacks;
import com.ap.android.trunk.sdk.core.utils.NetworkUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Analytics: events held before the start, the store, the upload path and its HTTP client. */
@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        APCoreTest.reset();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    private static int size(Object collection) {
        return ((Collection<?>) collection).size();
    }

    /** Waits for the analytics thread to finish what it was given. */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTaskRunner.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void eventsBeforeStartAreHeldAndTheStartStopsAtTheHiddenTableName() throws Exception {
        EventManager manager = EventManager.getInstance();
        manager.onEvent("category", "identifier", "{}", 1L, true);
        assertEquals(1, size(field(EventManager.class, "eventsBeforeManagerStarted")));
        APCore.init(app, "a1", "k1");
        drain();
        assertNotNull(field(manager, "syncStorage"));
        // The table names are hidden (""): EventDB.queryEvents throws "Invalid tables" and doStart ends
        // before the async timer and the replay of the held events.
        assertNull(field(manager, "asyncEventReportTimer"));
        assertEquals(0, size(field(field(manager, "asyncStorage"), "events")));
    }

    @Test
    public void errorTextIsRecordedInPartsOf30000() throws Exception {
        EventManager.getInstance().onErrorEvent("category", "identifier", "x".repeat(65000), 7L);
        Collection<?> held = (Collection<?>) field(EventManager.class, "eventsBeforeManagerStarted");
        assertEquals(3, held.size());
        // The event's field names are hidden (""), so its fields collapse into the last one put: the time.
        for (Object event : held) {
            assertEquals("{\"\":7}", field(event, "content"));
        }
    }

    @Test
    public void recordedEventsReachTheStoreAndStopAtItsHiddenCharset() {
        APCore.setContext(app);
        EventDB db = EventDB.init(new File(app.getFilesDir(), "e.db").getPath());
        db.open();
        EventStorage stored = EventStorage.init("t", db);
        EventStorage memoryOnly = EventStorage.init("t", null);
        EventEntity event = new EventEntity();
        event.setContent("{}");
        memoryOnly.addEvent(event);
        stored.addEvent(event);
        assertEquals(1, memoryOnly.getAllEventsAndClear().size());
        // Encrypting for the store reads the bytes under a hidden charset name (""): the event is dropped.
        assertEquals(0, stored.getAllEventsAndClear().size());
    }

    @Test
    public void theUploadWaitsForTheNetworkAndTheConfigUrl() throws Exception {
        APCore.setContext(app);
        EventManager manager = EventManager.getInstance();
        EventStorage storage = EventStorage.init("t", null);
        storage.addEvent(new EventEntity());
        Field sync = EventManager.class.getDeclaredField("syncStorage");
        sync.setAccessible(true);
        sync.set(manager, storage);
        Method doReport = EventManager.class.getDeclaredMethod("doReport", boolean.class);
        doReport.setAccessible(true);
        // The network is up, but the upload URL's keys are hidden: nothing is drained or posted.
        assertEquals(2, NetworkUtils.getNetworkType(app));
        doReport.invoke(manager, true);
        assertEquals(1, storage.getAllEventsAndClear().size());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(3, NetworkUtils.getNetworkType(app));
    }

    @Test
    public void theClientPostsJsonAndAnswersWithTheReplyOnTheMainThread() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> bodies = new ArrayList<>();
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes()));
            byte[] reply = "{\"code\":200}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        List<String> calls = new ArrayList<>();
        CountDownLatch answered = new CountDownLatch(2);
        HttpCallbacks.ReportCallback callback = new HttpCallbacks.ReportCallback() {
            public void before() {
                calls.add("before");
            }

            public void success(Map<String, Object> response) {
                calls.add("success " + response);
            }

            public void fail(int code, String message) {
                calls.add("fail " + code);
            }

            public void after() {
                calls.add("after");
                answered.countDown();
            }

            public void cancel() {
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("k", 1);
        HttpCallbacks.RequestClient.post("http://127.0.0.1:" + server.getAddress().getPort() + "/", params, callback);
        HttpCallbacks.RequestClient.post("", params, callback);
        for (int i = 0; i < 100 && answered.getCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        assertEquals(List.of("{\"k\":1}"), bodies);
        assertEquals(List.of("before", "before", "fail -1", "after", "success {code=200}", "after"), calls);
    }
}
