package com.mivira.flutter.reaper_flutter_plugin;

import com.kwad.sdk.api.KsAdSDK;
import com.norrinix.loader.ReaperAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Java plug-in's jobs, driven through the example host as the Flutter engine would. */
@RunWith(RobolectricTestRunner.class)
public class ReaperFlutterPluginTest {
    private static final String INIT = "initReaperSdk={\"appId\":\"a1\",\"appKey\":\"k1\"}";

    private static ReaperExampleHost host(String... steps) {
        ReaperExampleHost host = new ReaperExampleHost();
        host.start(true);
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

    @Test
    public void registersTheChannelsAndSixViewsAndRefusesCallsWithoutActivity() {
        ReaperExampleHost host = new ReaperExampleHost();
        host.start(false);
        for (String type : Arrays.asList("banner_platform_view", "native_platform_view", "express_feed_platform_view",
                "draw_native_express_video_platform_view", "native_draw_feed_video_platform_view", "stream_ad_platform_view")) {
            assertNotNull(type, host.engine.getPlatformViewsController().getFactory("com.mivira/" + type));
        }
        host.deliver("requestRewardVideoAd={\"positionId\":\"reward_ks\"}");
        assertEquals(Arrays.asList("1000 activity do not attached"), host.errors);
    }

    @Test
    public void initInitsTheLoaderAndItsNetworks() {
        ReaperExampleHost host = host(INIT);
        assertTrue(ReaperAdSDK.isInited());
        assertEquals("90009", KsAdSDK.getAppId());
        // personalised ads are limited until the app allows them
        assertFalse(KsAdSDK.isPersonalRecommend());
        assertTrue(host.errors.isEmpty());
    }

    @Test
    public void initRefusesAnEmptyOrUnreadableArgument() {
        ReaperExampleHost host = host("initReaperSdk=", "initReaperSdk={appId");
        assertEquals(Arrays.asList("1000 parameters = null", "1000 init parameters parse error"), host.errors);
        assertFalse(ReaperAdSDK.isInited());
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() {
        ReaperExampleHost host = host(INIT, "requestRewardVideoAd={\"positionId\":\"reward_ks\",\"userId\":\"u1\",\"extra\":\"x\"}", "close");
        assertEquals(Arrays.asList("onRewardVideoAdLoad", "onRewardVideoCached", "onAdShow", "onVideoComplete", "onRewardVerify",
                "onAdClose"), methods(host));
        assertTrue(host.events.get(4), host.events.get(4).contains("\"reward_verify\":true"));
    }

    @Test
    public void rewardVideoForAnUnknownPositionFails() {
        ReaperExampleHost host = host(INIT, "requestRewardVideoAd={\"positionId\":\"nowhere\"}");
        assertEquals(Arrays.asList("onFailed"), methods(host));
    }

    @Test
    public void everyCallIsAnsweredAndRequestsBeforeInitFail() {
        ReaperExampleHost host = host("requestRewardVideoAd={\"positionId\":\"reward_ks\"}",
                "requestInteractionAd={\"positionId\":\"interaction_ks\"}", "notifyBannerPageClosed", "noSuchMethod");
        assertEquals(Arrays.asList("onFailed", "onFailed"), methods(host));
        assertEquals(Arrays.asList("reply null", "reply null", "reply null", "not implemented noSuchMethod"), host.replies);
    }

    @Test
    public void interactionLoadsRendersShowsAndCloses() {
        ReaperExampleHost host = host(INIT, "requestInteractionAd={\"positionId\":\"interaction_ks\"}", "click", "close");
        // The plug-in renders the ad before it reports the load; a cached ad renders at once.
        assertEquals(Arrays.asList("onRenderSuccess", "onInteractionExpressAdLoaded", "onAdShow", "onAdClicked", "onAdClosed"),
                methods(host));
        host.deliver("requestInteractionAd={positionId");
        assertEquals(Arrays.asList("1001 arguments parameters parse error"), host.errors);
    }

    @Test
    public void pageClosedReleasesTheCachedViews() {
        String view = "view:com.mivira/draw_native_express_video_platform_view={\"positionId\":\"nowhere\",\"uniqueKey\":7,\"cache\":true}";
        ReaperExampleHost host = host(INIT, view, view);
        assertTrue(host.events.get(host.events.size() - 1).contains("\"view_cached\":true"));
        int before = host.events.size();
        host.deliver("notifyDrawNativeExpressVideoAdPageClosed");
        host.deliver(view);
        for (String event : host.events.subList(before, host.events.size())) {
            assertFalse(event, event.contains("view_cached"));
        }
    }
}
