package com.ap.android.trunk.sdk.debug.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.debug.receiver.DebugReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The debug trigger and the three debug screens, each from its own start. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        APCore.setContext(app);
    }

    @Test
    public void receiverDropsRepeatsWithin500msAndMatchesNoHiddenScheme() {
        Intent intent = new Intent().setData(Uri.parse("debug://host"));
        long last = System.currentTimeMillis() - 100;
        DebugReceiver.lastReceiveTime = last;
        new DebugReceiver().onReceive(app, intent);
        assertEquals(last, DebugReceiver.lastReceiveTime);
        DebugReceiver.lastReceiveTime = 0;
        new DebugReceiver().onReceive(app, intent);
        assertTrue(DebugReceiver.lastReceiveTime > last);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void coreAndAdDebugScreensStopAtTheirHiddenLayoutNames() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(APCoreDebugActivity.class).setup());
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(APADDebugActivity.class).setup());
    }

    @Test
    public void runScreenOpensForItsSlotAndLoadsNothingAsTheSlotTypesAreHidden() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        APADDebugActivity.SlotData slot = new APADDebugActivity.SlotData();
        slot.title = "s1";
        slot.type = "banner";
        APADDebugRunActivity.start(host, slot);
        Intent intent = shadowOf(host).getNextStartedActivity();
        APADDebugRunActivity screen = Robolectric.buildActivity(APADDebugRunActivity.class, intent).setup().get();
        ViewGroup actions = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        actions.getChildAt(1).performClick();
        assertNull(ReflectionHelpers.getField(screen, "currentAd"));
        assertFalse(actions.getChildAt(1).isEnabled());
    }
}
