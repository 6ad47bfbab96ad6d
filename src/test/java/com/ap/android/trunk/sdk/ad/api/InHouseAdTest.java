package com.ap.android.trunk.sdk.ad.api;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.activity.APIVideoADActivity;
import com.ap.android.trunk.sdk.ad.components.NativeVideoTextureView;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.platform.adx.fit.AdxNative;
import com.ap.android.trunk.sdk.core.APCore;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-house ads: the native ad's request, the full-screen video screen and the JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class InHouseAdTest {
    private Application app;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        APCore.setContext(app);
    }

    private AdxNative ad(String styleType) {
        APNativeFitListener listener = (APNativeFitListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{APNativeFitListener.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                });
        AdxNative ad = new AdxNative(APAdType.NATIVE, "code1", "app1", "key1", listener);
        ad.adIntegration = new APADIntegrationHandler.IntegrationConfig();
        ad.adIntegration.styleType = styleType;
        return ad;
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 50 && calls.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void nativeAdWithoutStyleFailsBeforeAnyRequest() {
        AdxNative ad = ad(null);
        ad.load();
        assertEquals(Collections.singletonList("onAdLoadFailed"), calls);
        calls.clear();
        ad.adIntegration = null;
        ad.load();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void nativeAdRequestFailsOnItsHiddenUrlAndReportsLoadFailedOnce() throws InterruptedException {
        ad("style1").load();
        assertTrue(calls.isEmpty());
        settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("onAdLoadFailed"), calls);
    }

    /** The icon beside a main image fails nothing; as the backup of no main image it fails the load. */
    @Test
    public void iconFailureFailsTheLoadOnlyAsTheBackup() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger served = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            served.incrementAndGet();
            boolean image = ex.getRequestURI().getPath().equals("/main.png");
            ex.sendResponseHeaders(image ? 200 : 404, image ? png.size() : -1);
            if (image) {
                ex.getResponseBody().write(png.toByteArray());
            }
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        APIAD ad = APIAD.parse("s1", "{\"adData\":{\"imageUrl\":\"" + base + "/main.png\",\"iconUrl\":\"" + base + "/icon.png\"}}");
        ad.callback = (ADLoadCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ADLoadCallback.class}, (p, m, a) -> {
            calls.add(m.getName());
            return null;
        });
        ad.loadMaterial(true);
        ad.loadMaterial(false);
        for (int i = 0; i < 50 && (served.get() < 2 || calls.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("onMaterialLoaded"), calls);

        calls.clear();
        ad.imageBitmap = null;
        ad.loadMaterial(false);
        settle();
        server.stop(0);
        assertEquals(Collections.singletonList("onLoadFailed"), calls);
    }

    /** The video player keeps a mute set before it plays, releases its player with the surface and plays again on resume. */
    @Test
    public void videoPlayerReleasesWithItsSurfaceAndResumesAfterAPause() {
        Uri video = Uri.parse("http://127.0.0.1/v.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), new ShadowMediaPlayer.MediaInfo(10000, 0));
        NativeVideoTextureView player = new NativeVideoTextureView(app, null, APIAD.parse("s1", "{\"adData\":{}}"), null);
        player.mute();
        player.videoUri = video;
        player.paused = false;
        player.prepare(false);
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer first = player.mediaPlayer;
        assertTrue(first.isPlaying());
        assertEquals(0f, shadowOf(first).getLeftVolume(), 0f);

        player.pause();
        player.getSurfaceTextureListener().onSurfaceTextureDestroyed(null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        player.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.mediaPlayer.isPlaying());
        player.release();
    }

    @Test
    public void videoScreenOpensAndStopsAtItsHiddenLayoutName() {
        APINativeBase ad = ad("style1");
        APIVideoADActivity.start(app, ad, "p1", "s1", true, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(APIVideoADActivity.class.getName(), intent.getComponent().getClassName());
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(APIVideoADActivity.class, intent).setup());
    }

    @Test
    public void bridgeDeliversOnTheMainThread() throws InterruptedException {
        List<Thread> threads = new ArrayList<>();
        WebViewBridge bridge = new WebViewBridge(message -> {
            calls.add(message);
            threads.add(Thread.currentThread());
        });
        Thread js = new Thread(() -> bridge.onCallback("m1"));
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("m1"), calls);
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
