package com.ap.android.trunk.sdk.ad.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.banner.APAdBanner;
import com.ap.android.trunk.sdk.ad.base.AdManager;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.interstitial.APAdInterstitial;
import com.ap.android.trunk.sdk.ad.nativ.APAdNative;
import com.ap.android.trunk.sdk.ad.splash.APAdSplash;
import com.ap.android.trunk.sdk.ad.video.APAdRewardVideo;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.APConfig;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The network providers in {@link AdManager}'s registry and their adapters as {@link APBaseAD} drives them.
 * Every platform name is hidden (""), so all providers share one key; each is registered alone here.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformRegistryTest {
    private static final String P = "com.ap.android.trunk.sdk.ad.platform.";
    /** Provider and its wrap per type and adType (keys of COMBOS). */
    private static final String[][] PROVIDERS = {
            {"admob.SdkConfig", "B=BannerAd V=VideoAd"},
            {"apltick.AplTickSDKConfig", "B=BannerAD BN=NativeBannerAD S=SplashAD SN=NativeSplashAD N=APLNativeAD I=NativeInterstitialAD V=RewardVideoAD"},
            {"c2s.fb.SdkConfig", "B=BannerAD N=NativeAD V=RewardVideoAD"},
            {"c2s.is.SdkConfig", "V=RewardVideoAD"},
            {"c2s.vg.SdkConfig", "B=BannerAd V=VideoAd"},
            {"imbtick.ImbTickConfig", "B=BannerAD V=RewardVideoAD"},
            {"ra.SdkConfig", "I=InterstitialAd VE=VideoAd"},
            {"topon.SdkConfig", "B=BannerAd S=SplashAd N=NativeAd V=RewardVideoAd"},
            {"tpntick.TPNSDKConfig", "B=BannerAD N=NativeAD"},
            {"uttick.SdkConfig", "B=BannerAd V=VideoAd"}};
    /** Key, ad type and the integration's adType: "NATIVE" asks banner/splash for the annotated wrap, "" video. */
    private static final Object[][] COMBOS = {{"B", APAdType.BANNER, "x"}, {"BN", APAdType.BANNER, "NATIVE"},
            {"S", APAdType.SPLASH, "x"}, {"SN", APAdType.SPLASH, "NATIVE"}, {"N", APAdType.NATIVE, "x"},
            {"I", APAdType.INTERSTITIAL, "x"}, {"V", APAdType.VIDEO, "x"}, {"VE", APAdType.VIDEO, ""}};
    private static final Map<APAdType, Class<?>> AD_CLASSES = Map.of(APAdType.BANNER, APAdBanner.class,
            APAdType.SPLASH, APAdSplash.class, APAdType.NATIVE, APAdNative.class,
            APAdType.INTERSTITIAL, APAdInterstitial.class, APAdType.VIDEO, APAdRewardVideo.class);
    private final AdManager manager = AdManager.getInstance();
    private final List<String> calls = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        APCore.setContext(app);
        set(APCore.class, null, "appID", "app");
    }

    /** Leaves the registry as the SDK builds it, for the tests that follow. */
    @After
    public void registerAll() throws Exception {
        String[] all = new String[PROVIDERS.length];
        for (int i = 0; i < all.length; i++) {
            all[i] = P + PROVIDERS[i][0];
        }
        register(all);
    }

    private static void set(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    private void register(String... providers) throws Exception {
        set(AdManager.class, manager, "allSupportedADPlatformInfoProviderClasses", List.of(providers));
        Field map = AdManager.class.getDeclaredField("infoHolderMap");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(manager)).clear();
        Method analyse = AdManager.class.getDeclaredMethod("analyseAllSupportedADPlatforms");
        analyse.setAccessible(true);
        analyse.invoke(manager);
    }

    private String wraps() {
        StringBuilder sb = new StringBuilder();
        for (Object[] c : COMBOS) {
            WrapADBase wrap = manager.getWrappedAD("", (String) c[2], (APAdType) c[1]);
            if (wrap != null) {
                sb.append(sb.length() > 0 ? " " : "").append(c[0]).append('=').append(wrap.getClass().getSimpleName());
            }
        }
        return sb.toString();
    }

    /**
     * Each provider hands out its wrap per type, the annotated one where the adType asks for it. The interstitial's
     * adType test compares with hidden strings: every adType but "" contains "", so only annotated interstitials are
     * handed out. The hidden platform name ("") counts as empty, so getSupportedPlatforms lists no platform for any
     * type, and all providers register under that one key: the last one listed wins.
     */
    @Test
    public void registryHandsOutEachProvidersWrapsPerType() throws Exception {
        registerAll();
        assertEquals(PROVIDERS[PROVIDERS.length - 1][1], wraps());
        for (String[] p : PROVIDERS) {
            register(P + p[0]);
            assertEquals(p[0], p[1], wraps());
            for (APAdType type : APAdType.values()) {
                assertEquals(p[0], Collections.emptyList(), manager.getSupportedPlatforms(type));
            }
        }
    }

    /** A readiness check before the network ad exists, or after it failed to be made, answers false. */
    @Test
    public void readinessWithoutTheNetworkAdIsFalse() throws Exception {
        for (String wrap : new String[]{"apltick.InterstitialAD", "c2s.fb.InterstitialAD", "imbtick.InterstitialAD", "imbtick.RewardVideoAD"}) {
            Object ad = Class.forName(P + wrap).getDeclaredConstructor().newInstance();
            assertEquals(wrap, false, ad.getClass().getMethod("realIsReady").invoke(ad));
        }
    }

    /**
     * Every wrap the registry hands out, loaded through its public ad class: the SDK class check finds no class
     * (the name is hidden where a provider gives one; c2s/vg, ra, tpntick and uttick give none), and the module
     * load has no address or md5, which no member gives, so construction fails once, the handler is marked
     * CONSTRUCT_FAILED and the ad class reports one load failure.
     */
    @Test
    public void everyAdapterFailsConstructionAtTheSdkClassCheck() throws Exception {
        for (String[] p : PROVIDERS) {
            register(P + p[0]);
            for (Object[] c : COMBOS) {
                String expected = null;
                for (String w : p[1].split(" ")) {
                    if (w.startsWith(c[0] + "=")) {
                        expected = w.substring(w.indexOf('=') + 1);
                    }
                }
                if (expected == null) {
                    continue;
                }
                set(APConfigManager.class, APConfigManager.getInstance(), "config", new APConfig(new JSONObject(
                        "{\"slots\":[{\"slotId\":\"s\",\"integrations\":[{\"platform\":\"\",\"placementId\":\"p\",\"adType\":\""
                                + c[2] + "\"}]}]}")));
                calls.clear();
                APBaseAD ad = newAd(AD_CLASSES.get(c[1]));
                ad.load();
                for (int i = 0; i < 100 && calls.isEmpty(); i++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Field loader = APBaseAD.class.getDeclaredField("loader");
                loader.setAccessible(true);
                APADIntegrationHandler h = ((APBaseAD.Loader) loader.get(ad)).handlers.get(0);
                String where = p[0] + " " + c[0];
                assertEquals(where, expected, h.wrapAd.getClass().getSimpleName());
                assertEquals(where, APADIntegrationHandler.APIntegrationLoadState.CONSTRUCT_FAILED, h.loadState);
                assertEquals(where, 1, calls.size());
                ad.destroy();
            }
        }
    }

    private APBaseAD newAd(Class<?> cls) throws Exception {
        Constructor<?> ctor = cls.getConstructors()[0];
        Class<?>[] types = ctor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            args[i] = t == String.class ? "s" : t.isEnum() ? t.getEnumConstants()[0] : t == ViewGroup.class
                    ? new FrameLayout(app) : Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t}, (o, m, a) -> {
                        if (m.getName().contains("Fail")) {
                            calls.add(m.getName());
                        }
                        return null;
                    });
        }
        return (APBaseAD) ctor.newInstance(args);
    }
}
