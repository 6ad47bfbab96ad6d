package com.ap.android.trunk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.banner.APAdBannerSize;
import com.ap.android.trunk.sdk.ad.banner.APAdBannerView;
import com.ap.android.trunk.sdk.ad.interstitial.APAdInterstitial;
import com.ap.android.trunk.sdk.ad.listener.APAdBannerViewListener;
import com.ap.android.trunk.sdk.ad.listener.APAdInterstitialListener;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeListener;
import com.ap.android.trunk.sdk.ad.listener.APAdRewardVideoListener;
import com.ap.android.trunk.sdk.ad.listener.APAdSplashListener;
import com.ap.android.trunk.sdk.ad.nativ.APAdNative;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.platform.adx.fit.AdxNative;
import com.ap.android.trunk.sdk.ad.splash.APAdSplash;
import com.ap.android.trunk.sdk.ad.video.APAdRewardVideo;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.analytics.EventManager;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.tick.utils.ANRWatcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host for the clear ad SDK: it does a calling app's part and no more. It runs each step given:
 * "init=JSON" starts the SDK with {"appId","appKey"}; "open" opens an activity, "leave" sends the newest
 * to the background, "return" brings it back; "lag=MS" holds the main thread that long; the ad steps of
 * adStep; "adx=TYPE,CODEID" loads an in-house native ad. Everything the SDK reports back is printed: the
 * init answer and flag, config listener calls, events held, lag and lifecycle callbacks, ad callbacks.
 * <pre>mvn -q test -Dtest=ApExampleHost -Dhost.args='init={"appId":"a1","appKey":"k1"} open leave return lag=7000'</pre>
 * <pre>mvn -q test -Dtest=ApExampleHost -Dhost.args='init={"appId":"a1","appKey":"k1"} interstitial=s1 present tap destroy'</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class ApExampleHost {
    public final List<String> reports = new ArrayList<>();
    private final List<ActivityController<Activity>> activities = new ArrayList<>();

    @Test
    public void run() throws Exception {
        for (String step : System.getProperty("host.args", "").trim().split("\\s+")) {
            if (!step.isEmpty()) {
                step(step);
            }
        }
    }

    /** One step "name" or "name=argument". */
    public void step(String step) throws Exception {
        int eq = step.indexOf('=');
        String name = eq < 0 ? step : step.substring(0, eq);
        String arg = eq < 0 ? "" : step.substring(eq + 1);
        System.out.println("> " + step);
        switch (name) {
            case "init":
                init(new JSONObject(arg));
                break;
            case "open":
                activities.add(Robolectric.buildActivity(Activity.class).setup());
                break;
            case "leave":
                last().pause().stop();
                break;
            case "return":
                last().restart().resume();
                break;
            case "lag":
                new Handler(Looper.getMainLooper()).post(() -> hold(Long.parseLong(arg)));
                break;
            case "banner":
            case "interstitial":
            case "native":
            case "reward":
            case "splash":
            case "present":
            case "tap":
            case "destroy":
                adStep(step);
                break;
            case "adx":
                adx(arg.split(","));
                break;
            default:
                report("unknown step " + name);
        }
        idle();
        report("resumed activity: " + AppLifecycleTracker.getCurrentlyResumedActivity());
        report("events held: " + events());
    }

    private void init(JSONObject args) throws InterruptedException {
        // Robolectric's first activity takes seconds of real time on the main thread: done before the lag watch starts.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        // A real device has an ANDROID_ID (the SDK's oaid here); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        APConfigManager.getInstance().addListener(new APConfigManager.ConfigListener() {
            public void onStart() {
                report("config onStart");
            }

            public void onLoaded() {
                report("config onLoaded");
            }

            public void onFailed() {
                report("config onFailed");
            }
        });
        int code = APCore.init(RuntimeEnvironment.getApplication(), args.optString("appId"), args.optString("appKey"));
        report("init: " + code + ", isSDKInitSuccessCalled: " + APCore.isSDKInitSuccessCalled().get());
        AppLifecycleTracker.registerAppRunningStateMonitor("host", new AppLifecycleTracker.AppRunningStateMonitor() {
            public void onEnterForeground() {
                report("lifecycle onEnterForeground");
            }

            public void onEnterBackground() {
                report("lifecycle onEnterBackground");
            }
        });
        report("lag watch: " + ANRWatcher.watch(() -> report("lag onAnr")));
        idle();
        report("crash capture installed: " + (Thread.getDefaultUncaughtExceptionHandler() != before));
    }

    private Object ad;
    private Activity adActivity;
    private FrameLayout adContainer;

    /**
     * Ad steps: "banner=ID", "interstitial=ID", "native=ID", "reward=ID" or "splash=ID" loads one ad of that type
     * for the placement id; "present" shows it, "tap" clicks the view it put on screen, "destroy" releases it.
     * Every listener callback is printed with its error code and message.
     */
    void adStep(String step) {
        int eq = step.indexOf('=');
        String name = eq < 0 ? step : step.substring(0, eq);
        String id = eq < 0 ? "" : step.substring(eq + 1);
        if (adActivity == null) {
            adActivity = Robolectric.buildActivity(Activity.class).setup().get();
            adContainer = new FrameLayout(adActivity);
            adActivity.setContentView(adContainer);
        }
        try {
            switch (name) {
                case "banner":
                    APAdBannerView banner = new APAdBannerView(id, APAdBannerSize.APAdBannerSize728x90, adListener(APAdBannerViewListener.class));
                    adContainer.addView(banner);
                    ad = banner;
                    banner.load();
                    break;
                case "interstitial":
                    ad = new APAdInterstitial(id, adListener(APAdInterstitialListener.class));
                    ((APAdInterstitial) ad).load();
                    break;
                case "native":
                    ad = new APAdNative(id, adListener(APAdNativeListener.class));
                    ((APAdNative) ad).load();
                    break;
                case "reward":
                    ad = new APAdRewardVideo(id, adListener(APAdRewardVideoListener.class));
                    ((APAdRewardVideo) ad).load();
                    break;
                case "splash":
                    ad = new APAdSplash(id, adListener(APAdSplashListener.class));
                    ((APAdSplash) ad).loadAndPresentWithViewContainer(adContainer);
                    break;
                case "present":
                    if (ad instanceof APAdInterstitial) {
                        ((APAdInterstitial) ad).presentWithActivity(adActivity);
                    } else if (ad instanceof APAdRewardVideo) {
                        ((APAdRewardVideo) ad).presentWithViewContainer(adActivity);
                    } else if (ad instanceof APAdSplash) {
                        ((APAdSplash) ad).presentWithViewContainer(adContainer);
                    } else if (ad instanceof APAdNative) {
                        APAdNativeAdContainer container = new APAdNativeAdContainer(adActivity);
                        View clickView = new View(adActivity);
                        container.addView(clickView);
                        adContainer.addView(container);
                        ((APAdNative) ad).bindAdToView(container, Collections.singletonList(clickView));
                    }
                    break;
                case "tap":
                    View view = adContainer;
                    while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
                        view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
                    }
                    report("tap " + view.getClass().getSimpleName() + ": " + view.performClick());
                    break;
                default:
                    ad.getClass().getMethod("destroy").invoke(ad);
                    report("destroyed " + ad.getClass().getSimpleName());
                    adContainer.removeAllViews();
                    ad = null;
            }
        } catch (Exception e) {
            report(name + " stopped: " + e);
        }
    }

    /** A listener of the given type that prints each callback with the code and message of its error. */
    private <T> T adListener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String line = method.getName();
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof APAdError) {
                    line += " code=" + ((APAdError) arg).getCode() + " message=" + ((APAdError) arg).getMsg();
                } else if (arg instanceof Long) {
                    line += " " + arg;
                }
            }
            report(line);
            return null;
        }));
    }

    /** "adx=TYPE,CODEID": an in-house native ad of the inited app, loaded; prints its fit listener's calls. */
    private void adx(String[] args) {
        APNativeFitListener listener = (APNativeFitListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{APNativeFitListener.class}, (p, m, a) -> {
                    report("adx " + m.getName() + (a != null && a[a.length - 1] instanceof String ? " \"" + a[a.length - 1] + "\"" : ""));
                    return null;
                });
        try {
            AdxNative ad = new AdxNative(APAdType.valueOf(args[0]), args[1], APCore.getAppID(), APCore.getAppKey(), listener);
            ad.adIntegration = new APADIntegrationHandler.IntegrationConfig();
            ad.adIntegration.placementId = args[1];
            ad.adIntegration.styleType = args[0];
            ad.load();
        } catch (Exception e) {
            report("adx stopped: " + e);
        }
    }

    private ActivityController<Activity> last() {
        return activities.get(activities.size() - 1);
    }

    /** The events waiting in the event manager: before its start, then in its sync and async queues. */
    private static String events() throws Exception {
        EventManager manager = EventManager.getInstance();
        return size(field(manager, "eventsBeforeManagerStarted")) + " before start, "
                + size(field(field(manager, "syncStorage"), "events")) + " sync, "
                + size(field(field(manager, "asyncStorage"), "events")) + " async";
    }

    private static int size(Object collection) {
        return collection == null ? 0 : ((Collection<?>) collection).size();
    }

    static Object field(Object owner, String name) throws Exception {
        if (owner == null) {
            return null;
        }
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Holds the calling (main) thread in real time, as a long task on it would. */
    static void hold(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void report(String line) {
        System.out.println(line);
        reports.add(line);
    }

    /** Lets the SDK's background threads run, then the main thread for the check intervals due. */
    private static void idle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
