package com.mivira.flutter.reaper_flutter_plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash and the six platform views, through each network that serves the format. */
@RunWith(RobolectricTestRunner.class)
public class ReaperViewsTest {
    private static final String INIT = "initReaperSdk={\"appId\":\"a1\",\"appKey\":\"k1\"}";
    private static final String DEST = "io.flutter.embedding.android.FlutterActivity";

    private static ReaperExampleHost host(String... steps) {
        ReaperExampleHost host = new ReaperExampleHost();
        host.start(true);
        host.deliver(INIT);
        for (String step : steps) {
            host.deliver(step);
        }
        return host;
    }

    private static List<String> methods(ReaperExampleHost host) {
        List<String> methods = new ArrayList<>();
        for (String event : host.events) {
            methods.add(event.replaceAll(".*\"method\":\"([A-Za-z]+)\".*", "$1"));
        }
        return methods;
    }

    /** The events in any order: where a network renders at once, the plug-in reports the render before the load. */
    private static List<String> sorted(List<String> methods) {
        List<String> sorted = new ArrayList<>(methods);
        java.util.Collections.sort(sorted);
        return sorted;
    }

    private static String view(String type, String positionId, String more) {
        return "view:com.mivira/" + type + "={\"positionId\":\"" + positionId + "\",\"uniqueKey\":1" + more + "}";
    }

    @Test
    public void splashShowsInItsActivityThenOpensTheDestination() throws Exception {
        for (String network : Arrays.asList("ks", "gm", "tanx")) {
            ReaperExampleHost host = host("requestSplashAd={\"positionId\":\"splash_" + network + "\",\"destActivityFullPath\":\"" + DEST + "\"}",
                    "click", "close");
            assertEquals(network, Arrays.asList("onSplashAdPresent", "onSplashAdShow", "onSplashAdClick", network.equals("gm") ? "onSplashAdDismiss" : "onJumpClicked"),
                    methods(host));
            assertEquals(network, 3, host.opened.size());
            assertEquals(DEST, host.opened.get(2).getClass().getName());
        }
        // A dismissal that follows the skip opens the destination no second time.
        ReaperExampleHost host = host("requestSplashAd={\"positionId\":\"splash_ks\",\"destActivityFullPath\":\"" + DEST + "\"}", "close");
        Activity splash = host.opened.get(1);
        java.lang.reflect.Method gotoMain = splash.getClass().getDeclaredMethod("gotoMain");
        gotoMain.setAccessible(true);
        gotoMain.invoke(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashFailureStillOpensTheDestinationAndBadJsonIsRefused() {
        ReaperExampleHost host = host("requestSplashAd={\"positionId\":\"nowhere\",\"destActivityFullPath\":\"" + DEST + "\"}",
                "requestSplashAd={positionId");
        assertEquals(Arrays.asList("onSplashAdFailed"), methods(host));
        assertEquals(DEST, host.opened.get(host.opened.size() - 1).getClass().getName());
        assertEquals(Arrays.asList("1002 arguments parameters parse error"), host.errors);
    }

    @Test
    public void bannerShowsTheExpressAdOfEachNetwork() {
        for (String network : Arrays.asList("ks", "gm", "tanx")) {
            ReaperExampleHost host = host(view("banner_platform_view", "banner_" + network, ",\"width\":300,\"height\":100"));
            assertNotNull(network, host.find("ad"));
            host.deliver("click");
            host.deliver("close");
            assertEquals(network, sorted(Arrays.asList("onBannerPositionAdLoaded", "onRenderSuccess", "onAdShow", "onAdClicked", "onDislike")),
                    sorted(methods(host)));
        }
    }

    @Test
    public void nativeRendersIntoThePluginLayout() {
        for (String network : Arrays.asList("ks", "gm", "tanx")) {
            ReaperExampleHost host = host(view("native_platform_view", "native_" + network, ""), "click");
            assertEquals(network, Arrays.asList("onAdLoadedNative", "onRenderSuccess", "onAdShow", "onNativeAdClick"), methods(host));
            assertNotNull(network, host.findById("ad_creative_button"));
        }
    }

    @Test
    public void expressFeedRendersAndReportsItsHeight() {
        for (String network : Arrays.asList("ks", "gm", "tanx")) {
            ReaperExampleHost host = host(view("express_feed_platform_view", "feed_" + network, ""), "click", "close");
            assertEquals(network, sorted(Arrays.asList("onNativeExpressAdLoaded", "onRenderSuccess", "onContainerSizeChanged", "onAdShow",
                    "onAdClicked", "onDislike")), sorted(methods(host)));
            assertTrue(host.events.get(2), host.events.get(2).matches(".*\"container_height\":[1-9].*"));
        }
    }

    @Test
    public void drawVideoShowsAndServesItsCachedView() {
        String draw = view("draw_native_express_video_platform_view", "draw_ks", ",\"cache\":true,\"width\":300,\"height\":500");
        ReaperExampleHost host = host(draw, "click", draw);
        assertEquals(Arrays.asList("onRenderSuccess", "onDrawFeedExpressAdLoaded", "onAdShow", "onAdClicked", "onRenderSuccess"),
                methods(host));
        assertTrue(host.events.get(4).contains("\"view_cached\":true"));
    }

    @Test
    public void nativeDrawFeedShowsInThePageWithItsPauseIcon() {
        ReaperExampleHost host = host(view("native_draw_feed_video_platform_view", "drawfeed_gm", ",\"width\":300,\"height\":500"),
                "click:button_creative", "click");
        assertEquals(Arrays.asList("onDrawFeedExpressAdLoaded", "onAdShow", "onAdCreativeClick", "onAdClicked"), methods(host));
        ViewGroup videoLayout = (ViewGroup) host.findById("video_layout");
        assertTrue(videoLayout.getChildCount() > 0);
    }

    @Test
    public void streamRendersTheNetworksNativeAd() {
        ReaperExampleHost host = host(view("stream_ad_platform_view", "stream_tt", ",\"width\":300,\"height\":200"),
                "click:reaper_stream_button");
        assertEquals(Arrays.asList("onRenderSuccess", "onAdLoadedNative", "onAdShow", "onAdClicked"), methods(host));
    }

    @Test
    public void aDisposedViewIsNotHandedOutAgainForItsKey() {
        for (String type : Arrays.asList("banner_platform_view", "native_platform_view", "express_feed_platform_view")) {
            String step = view(type, "nowhere", ",\"width\":300,\"height\":100");
            assertEquals(type, Arrays.asList("onFailed", "onFailed"), methods(host(step, "dispose", step)));
        }
    }

    @Test
    public void everyViewReportsAFailedLoad() {
        List<String> types = Arrays.asList("banner_platform_view", "native_platform_view", "express_feed_platform_view",
                "draw_native_express_video_platform_view", "native_draw_feed_video_platform_view", "stream_ad_platform_view");
        List<String> steps = new ArrayList<>();
        for (String type : types) {
            steps.add(view(type, "nowhere", ",\"width\":300,\"height\":100"));
        }
        ReaperExampleHost host = host(steps.toArray(new String[0]));
        assertEquals(6, host.events.size());
        for (String event : host.events) {
            assertTrue(event, event.contains("\"method\":\"onFailed\"") && event.contains("no ad source for position nowhere"));
        }
    }
}
