package com.ap.android.trunk.sdk.ad;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.ad.banner.APAdBanner;
import com.ap.android.trunk.sdk.ad.banner.APAdBannerSize;
import com.ap.android.trunk.sdk.ad.banner.APAdBannerView;
import com.ap.android.trunk.sdk.ad.interstitial.APAdInterstitial;
import com.ap.android.trunk.sdk.ad.listener.APAdBannerViewListener;
import com.ap.android.trunk.sdk.ad.listener.APAdInterstitialListener;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeListener;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeVideoViewListener;
import com.ap.android.trunk.sdk.ad.listener.APAdRewardVideoListener;
import com.ap.android.trunk.sdk.ad.listener.APAdSplashListener;
import com.ap.android.trunk.sdk.ad.nativ.APAdNative;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeVideoView;
import com.ap.android.trunk.sdk.ad.splash.APAdSplash;
import com.ap.android.trunk.sdk.ad.video.APAdRewardVideo;
import com.ap.android.trunk.sdk.core.APCore;
import com.talvitix.ads.AdsObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.ap.android.trunk.sdk.ad.AdTestSupport.idle;
import static com.ap.android.trunk.sdk.ad.AdTestSupport.load;
import static com.ap.android.trunk.sdk.ad.AdTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The five public ad types through APBaseAD, the rules they hold, and AdsObject releasing them. */
@RunWith(RobolectricTestRunner.class)
public class PublicAdsTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        APCore.setContext(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(APCore.class, "appID", "a1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The config stays {} (its default is hidden), so no slot is found and each load fails once with 51005. */
    @Test
    public void eachTypeLoadsThroughTheBaseAndFailsOnceWithoutConfig() {
        APAdInterstitial interstitial = new APAdInterstitial("s1", recorder(APAdInterstitialListener.class, heard));
        interstitial.presentWithActivity(activity);
        interstitial.load();
        APAdRewardVideo video = new APAdRewardVideo("s1", recorder(APAdRewardVideoListener.class, heard));
        video.presentWithViewContainer(activity);
        video.load();
        new APAdNative("s1", recorder(APAdNativeListener.class, heard)).load();
        APAdSplash splash = new APAdSplash("s1", recorder(APAdSplashListener.class, heard));
        splash.presentWithViewContainer(new FrameLayout(activity));
        splash.loadAndPresentWithViewContainer(new FrameLayout(activity));
        banner(new FrameLayout(activity)).load();
        idle(20000);
        assertEquals(Arrays.asList("onApAdInterstitialPresentFail 51006", "onApAdInterstitialLoadFail 51005",
                "onAPAdRewardVideoPresentFail 51006", "onAPAdRewardVideoLoadFail 51005", "onApAdNativeDidLoadFail 51005",
                "onAPAdSplashPresentFail 51006", "onAPAdSplashLoadFail 51005", "onFailed 51005"), heard);
        // the banner view's layout and container are found by hidden names: it stops at its inflation
        assertThrows(Resources.NotFoundException.class, () -> new APAdBannerView("s1", APAdBannerSize.APAdBannerSize728x90, recorder(APAdBannerViewListener.class, heard)));
    }

    private APAdBanner banner(ViewGroup container) {
        try {
            Constructor<?> c = APAdBanner.class.getConstructors()[0];
            Class<?> type = c.getParameterTypes()[3];
            return (APAdBanner) c.newInstance("s1", APAdBannerSize.APAdBannerSize728x90, container, recorder(type, heard));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void interstitialLoadedInPortraitRefusesALandscapePresent() {
        APAdInterstitial interstitial = new APAdInterstitial("s1", recorder(APAdInterstitialListener.class, heard));
        interstitial.load();
        load(interstitial, null);
        RuntimeEnvironment.setQualifiers("+land");
        interstitial.presentWithActivity(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(Arrays.asList("onApAdInterstitialLoadFail 51005", "onApAdInterstitialLoadSuccess", "onApAdInterstitialPresentFail 51009"), heard);
    }

    @Test
    public void muteSetWhileAnAdIsLoadedHoldsForTheNextAd() {
        APAdRewardVideo video = new APAdRewardVideo("s1", recorder(APAdRewardVideoListener.class, heard));
        AdTestSupport.VideoWrap first = new AdTestSupport.VideoWrap(), next = new AdTestSupport.VideoWrap();
        load(video, first);
        video.setMute(true);
        load(video, next);
        assertTrue(first.isMute() && next.isMute());
    }

    @Test
    public void nativeBindsOnlyClickViewsInsideItsContainerAndDestroyReleasesTheWrap() {
        APAdNative ad = new APAdNative("s1", recorder(APAdNativeListener.class, heard));
        AdTestSupport.NativeWrap wrap = new AdTestSupport.NativeWrap();
        load(ad, wrap);
        assertEquals("title", ad.getAPAdTitle());
        APAdNativeAdContainer container = new APAdNativeAdContainer(activity);
        View inside = new View(activity), outside = new View(activity);
        container.addView(inside);
        LinearLayout root = new LinearLayout(activity);
        root.addView(container);
        root.addView(outside);
        activity.setContentView(root);
        ad.bindAdToView(container, Collections.emptyList());
        ad.bindAdToView(container, Arrays.asList(inside, outside));
        idle(100);
        assertEquals(Collections.singletonList(inside), wrap.bound);
        assertTrue(outside.hasOnClickListeners());
        ad.destroy();
        assertTrue(wrap.isDestroyed() && ad.isDestroyed());
        assertEquals(Collections.singletonList("onApAdNativeDidLoadSuccess"), heard);
    }

    @Test
    public void eachNativeVideoViewTellsItsOwnListener() {
        List<String> firstHeard = new ArrayList<>();
        AdTestSupport.NativeWrap[] wraps = new AdTestSupport.NativeWrap[2];
        for (int i = 0; i < 2; i++) {
            APAdNative ad = new APAdNative("s1", recorder(APAdNativeListener.class, new ArrayList<>()));
            wraps[i] = new AdTestSupport.NativeWrap() {
                @Override
                protected boolean realIsVideoADType() {
                    return true;
                }
            };
            load(ad, wraps[i]);
            APAdNativeVideoView view = ad.getAPAdVideo();
            view.setApAdNativeVideoViewListener(recorder(APAdNativeVideoViewListener.class, i == 0 ? firstHeard : heard));
        }
        wraps[0].callbackAdVideoStart(null);
        assertEquals(Collections.singletonList("onAPAdNativeVideoViewDidChangeState"), firstHeard);
        assertTrue(heard.isEmpty());
    }

    /**
     * Failures count per slot; at the default cap of 3 with no time window (its key is hidden) the slot is refused,
     * and the round left waiting ends at the load timeout with its handler canceled.
     */
    @Test
    public void bannerRefusesASlotPastItsFrequencyCap() {
        APAdBanner banner = banner(new FrameLayout(activity));
        APADIntegrationHandler h = null;
        for (int i = 0; i < 4; i++) {
            AdTestSupport.FailingBannerWrap wrap = new AdTestSupport.FailingBannerWrap();
            h = load(banner, wrap);
            assertEquals(i < 3 ? APADIntegrationHandler.APIntegrationLoadState.CONSTRUCT_FAILED : null, h.loadState);
            // The wrap is given the size the banner was made with, 728x90 dp within the screen.
            assertTrue(i == 3 || wrap.getBannerContainerWidth() > 0 && wrap.getBannerHelper().height > 0);
        }
        assertEquals(Collections.nCopies(3, "onFailed 51002"), heard);
        idle(10000);
        assertEquals(APADIntegrationHandler.APIntegrationLoadState.CANCELED, h.loadState);
        assertTrue(h.loadSuccessBlocked);
        assertEquals(Collections.nCopies(4, "onFailed 51002"), heard);
    }

    @Test
    public void splashChecksItsContainerThenShowsForItsShowInterval() {
        APAdSplash shortOne = new APAdSplash("s1", recorder(APAdSplashListener.class, heard));
        load(shortOne, new AdTestSupport.SplashWrap());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        idle(100);
        shortOne.presentWithViewContainer(container);
        idle(100);
        assertEquals(Arrays.asList("onAPAdSplashLoadSuccess", "onAPAdSplashPresentFail 51011"), heard);

        heard.clear();
        APAdSplash splash = new APAdSplash("s1", recorder(APAdSplashListener.class, heard));
        assertFalse(splash.setSplashShowInterval(0));
        assertTrue(splash.setSplashShowInterval(2));
        AdTestSupport.SplashWrap wrap = new AdTestSupport.SplashWrap();
        load(splash, wrap);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        idle(100);
        splash.presentWithViewContainer(container);
        idle(100);
        assertTrue(wrap.getSplashRootView().isShown());
        idle(3000);
        assertEquals(Arrays.asList("onAPAdSplashLoadSuccess", "onAPAdSplashPresentSuccess", "onAPAdSplashRenderSuccess",
                "onAPAdSplashPresentTimeLeft 2000", "onAPAdSplashPresentTimeLeft 1000", "onAPAdSplashPresentTimeLeft 0",
                "onAPAdSplashDismiss"), heard);
        assertNull(wrap.getSplashRootView().getParent());
    }

    /** Destroying a splash while it shows takes its view off the screen; the app hears one dismiss. */
    @Test
    public void destroyingAShownSplashDismissesItOnce() {
        APAdSplash splash = new APAdSplash("s1", recorder(APAdSplashListener.class, heard));
        AdTestSupport.SplashWrap wrap = new AdTestSupport.SplashWrap();
        load(splash, wrap);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        idle(100);
        splash.presentWithViewContainer(container);
        idle(100);
        assertTrue(wrap.getSplashRootView().isShown());
        splash.destroy();
        assertEquals(1, Collections.frequency(heard, "onAPAdSplashDismiss"));
        assertEquals(0, container.getChildCount());
    }

    /** AdsObject (Kotlin plug-in) releases whichever SDK object it holds. */
    @Test
    public void adsObjectReleasesWhatItHolds() throws Exception {
        APBaseAD[] ads = {new APAdInterstitial("s1", null), new APAdRewardVideo("s1", null), new APAdNative("s1", null), new APAdSplash("s1", null)};
        List<Object> held = new ArrayList<>(Arrays.asList(ads));
        for (String name : new String[]{"com.bytedance.sdk.openadsdk.TTFullScreenVideoAd", "com.bytedance.sdk.openadsdk.TTRewardVideoAd",
                "com.bytedance.sdk.openadsdk.CSJSplashAd"}) {
            Constructor<?> c = Class.forName(name).getDeclaredConstructor();
            c.setAccessible(true);
            held.add(c.newInstance());
        }
        held.add(new com.qq.e.ads.interstitial2.UnifiedInterstitialAD(activity, "g1", null));
        held.add(new com.beizi.fusion.SplashAd(activity, null, "b1", null, 5000));
        AdsObject entry = new AdsObject();
        for (Object sdkObject : held) {
            entry.setOperateObject(sdkObject);
            entry.destoryAds(activity);
            assertNull(entry.getOperateObject());
            Object flagged = sdkObject.getClass().getName().contains("bytedance") ? ReflectionHelpers.getField(sdkObject, "host") : sdkObject;
            assertTrue(sdkObject instanceof APBaseAD ? ((APBaseAD) sdkObject).isDestroyed()
                    : ReflectionHelpers.<Boolean>getField(flagged, sdkObject instanceof com.beizi.fusion.SplashAd ? "cancelled" : "destroyed"));
        }
    }
}
