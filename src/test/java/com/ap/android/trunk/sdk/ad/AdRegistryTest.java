package com.ap.android.trunk.sdk.ad;

import com.ap.android.trunk.sdk.ad.base.AdManager;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.listener.APAdRewardVideoListener;
import com.ap.android.trunk.sdk.ad.platform.uttick.BannerAd;
import com.ap.android.trunk.sdk.ad.platform.uttick.VideoAd;
import com.ap.android.trunk.sdk.ad.video.APAdRewardVideo;
import com.ap.android.trunk.sdk.core.APCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The registry of the networks' wraps, and a wrap from it constructed as APBaseAD does. */
@RunWith(RobolectricTestRunner.class)
public class AdRegistryTest {

    @Before
    public void setUp() {
        APCore.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Every provider's platform name is hidden, so all register under "" (which the supported list leaves out) and
     * the last listed (uttick: video, interstitial, banner wraps, none annotated) is the one kept; the interstitial
     * choice compares with hidden texts and so asks for the annotated wrap.
     */
    @Test
    public void registrySortsTheWrapsAndHandsFreshOnes() {
        AdManager manager = AdManager.getInstance();
        assertEquals(Collections.emptyList(), manager.getSupportedPlatforms(APAdType.BANNER));
        WrapADBase banner = manager.getWrappedAD("", APAdType.BANNER.typeName, APAdType.BANNER);
        assertTrue(banner instanceof BannerAd);
        assertNotSame(banner, manager.getWrappedAD("", APAdType.BANNER.typeName, APAdType.BANNER));
        assertEquals("", banner.getPlatformName());
        assertNotNull(ReflectionHelpers.getField(banner, "mDynamicConfig"));
        assertTrue(manager.getWrappedAD("", APAdType.VIDEO.typeName, APAdType.VIDEO) instanceof VideoAd);
        assertNull(manager.getWrappedAD("", APAdType.NATIVE.typeName, APAdType.BANNER));
        assertNull(manager.getWrappedAD("", APAdType.INTERSTITIAL.typeName, APAdType.INTERSTITIAL));
        assertNull(manager.getWrappedAD("", APAdType.SPLASH.typeName, APAdType.SPLASH));
    }

    /** The SDK class name is hidden, so the SDK is loaded through DynamicHelper, whose module URL is hidden too. */
    @Test
    public void wrapWhoseSdkIsMissingFailsConstructionOnceThroughTheDynamicLoader() throws Exception {
        List<String> heard = new ArrayList<>();
        APAdRewardVideo video = new APAdRewardVideo("s1", AdTestSupport.recorder(APAdRewardVideoListener.class, heard));
        APADIntegrationHandler h = AdTestSupport.load(video, AdManager.getInstance().getWrappedAD("", APAdType.VIDEO.typeName, APAdType.VIDEO));
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(50);
            AdTestSupport.idle(100);
        }
        AdTestSupport.idle(1000);
        assertEquals(APADIntegrationHandler.APIntegrationLoadState.CONSTRUCT_FAILED, h.loadState);
        assertEquals(Collections.singletonList("onAPAdRewardVideoLoadFail 51002"), heard);
    }
}
