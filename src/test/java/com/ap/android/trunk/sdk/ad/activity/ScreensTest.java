package com.ap.android.trunk.sdk.ad.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.ap.android.trunk.sdk.ad.api.ADLoadCallback;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.tick.bridge.proxy.ProxyActivity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial host, landing page, dialog and proxy screens, each from its own start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        APCore.setContext(app);
    }

    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void interstitialShowsTheViewFinishesOnDismissAndIgnoresBack() {
        View view = new View(app);
        APInterstitialActivity.startWithView(app, "i1", view);
        Activity screen = Robolectric.buildActivity(APInterstitialActivity.class, started(APInterstitialActivity.class)).setup().get();
        assertSame(screen.findViewById(android.R.id.content), view.getParent());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        APInterstitialActivity.dismiss("i1");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void landingPageCallsOnOpenThenStopsAtItsHiddenLayoutName() {
        List<String> calls = new ArrayList<>();
        ADLoadCallback callback = (ADLoadCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ADLoadCallback.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                });
        APADViewActivity.launch(app, "https://example.com/", "t", "ad1", "", "", callback);
        assertEquals(Collections.singletonList("onOpen"), calls);
        Intent intent = started(APADViewActivity.class);
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(APADViewActivity.class, intent).setup());
    }

    @Test
    public void dialogStopsAtItsHiddenBackgroundColour() {
        APDialogActivity.show("m", null);
        Intent intent = started(APDialogActivity.class);
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(APDialogActivity.class, intent).setup());
        assertFalse(APDialogActivity.isShowing());
    }

    @Test
    public void proxyScreenFinishesAsTheProxyMethodNamesAreHidden() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object proxy = new Object();
        ProxyActivity.start(host, proxy, new Intent());
        assertSame(proxy, ProxyActivity.getTopProxy());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(ProxyActivity.class, intent).create().get().isFinishing());
    }
}
