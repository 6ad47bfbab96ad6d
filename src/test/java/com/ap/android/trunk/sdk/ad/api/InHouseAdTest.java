package com.ap.android.trunk.sdk.ad.api;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.activity.APIVideoADActivity;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.platform.adx.fit.AdxNative;
import com.ap.android.trunk.sdk.core.APCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
