package com.talvitix.ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Kotlin plug-in's jobs, driven through the example host as the Flutter engine would. */
@RunWith(RobolectricTestRunner.class)
public class AdsPluginTest {
    private static final String PREFIX = "com.talvitix.plugins/";

    private AdsExampleHost run(String viewType, String params, String... steps) throws Exception {
        AdsExampleHost host = new AdsExampleHost();
        host.start(PREFIX + viewType, params);
        for (String step : steps) {
            host.deliver(step);
        }
        return host;
    }

    @Test
    public void registerWithRegistersTheFiveViewTypes() throws Exception {
        for (String type : Arrays.asList("adsSplashUtil", "adsFlowUtil", "adsBannerUtil", "adsDialogUtil", "adsRewardUtil")) {
            assertNotNull(type, new AdsExampleHost().start(PREFIX + type, "{}").getView());
        }
    }

    @Test
    public void splashLoadsShowsAndReportsClickAndCloseForEachSource() throws Exception {
        for (String adType : Arrays.asList("2001", "2003", "2004")) {
            AdsExampleHost host = run("adsSplashUtil", "{\"adType\":\"" + adType + "\",\"adIdCode\":\"s1\",\"channelId\":\"1\"}",
                    "{\"action\":\"showAd\"}", "click", "close");
            assertEquals(adType, Arrays.asList("onADLoaded", "onADExposure", "onADClicked", "onADClose"), host.codes());
        }
    }

    @Test
    public void splashErrorsNameTheMissingIdAndTheUnknownType() throws Exception {
        assertEquals("noChannelAd:6002-2001", run("adsSplashUtil", "{\"adType\":\"2001\"}").received.get(0).get("msg"));
        assertEquals("noChannel:6002-2002", run("adsSplashUtil", "{\"adType\":\"2002\",\"adIdCode\":\"s1\"}").received.get(0).get("msg"));
        AdsExampleHost host = run("adsSplashUtil", "{\"adType\":\"2003\",\"adIdCode\":\"s1\"}",
                "{\"action\":\"switchAd\",\"adType\":\"2001\",\"adIdCode\":\"\"}", "{\"action\":\"showAd\"}");
        assertEquals("onNoAD:4001-posId is empty", host.received.get(1).get("msg"));
        // showing after the load failed reports an error instead of crashing
        assertEquals("onADError", host.received.get(2).get("code"));
    }

    @Test
    public void flowShowsTheAdsInPriceOrderAndFallsThroughOnError() throws Exception {
        AdsExampleHost host = run("adsFlowUtil", "{\"channelId\":\"1\",\"adsInfo\":[{\"adType\":\"2001\",\"adIdCode\":\"g1\",\"ecpm\":10},"
                        + "{\"adType\":\"2003\",\"adIdCode\":\"c1\",\"ecpm\":30},{\"adType\":\"2001\",\"adIdCode\":\"\",\"ecpm\":50},"
                        + "{\"adType\":\"2003\",\"adIdCode\":\"c2\",\"ecpm\":20}]}",
                "{\"action\":\"initAd\"}", "{\"action\":\"showAd\"}", "click",
                "{\"action\":\"getNextAd\",\"errorId\":\"c2\"}", "close", "{\"action\":\"showAd\"}");
        assertEquals("onADReady", host.received.get(0).get("code"));
        assertEquals(Arrays.asList("c1", "c2", "g1"), host.received.get(0).get("posIds"));
        assertEquals(Arrays.asList("onADReady", "onADLoaded", "onADExposure", "onADClicked", "onADLoaded", "onADExposure",
                "onADClose", "onADError"), host.codes());
        assertEquals("showNextAd:7003-onNoAd", host.received.get(7).get("msg"));
        host.deliver("{\"action\":\"disposeAd\"}");
        assertEquals("onADClose", AdsFlowViewListCache.INSTANCE.getStatus());
    }

    @Test
    public void flowWithNoLoadableAdReportsNoAd() throws Exception {
        AdsExampleHost host = run("adsFlowUtil", "{\"adsInfo\":[{\"adType\":\"2002\",\"adIdCode\":\"n1\"}]}", "{\"action\":\"initAd\"}");
        assertEquals(Collections.singletonList("onADError"), host.codes());
        assertEquals("onADClose", AdsFlowViewListCache.INSTANCE.getStatus());
    }

    @Test
    public void bannerDialogAndRewardLoadShowClickAndCloseThroughEachSource() throws Exception {
        for (String adType : Arrays.asList("2001", "2003")) {
            String params = "{\"adType\":\"" + adType + "\",\"adIdCode\":\"b1\",\"channelId\":\"1\",\"userMap\":{\"userId\":\"u1\"}}";
            assertEquals(adType, Arrays.asList("onADLoaded", "onADExposure", "onADClicked", "onADClose"),
                    run("adsBannerUtil", params, "click", "close").codes());
            assertEquals(adType, Arrays.asList("onADLoaded", "onADExposure", "onADClicked", "onADClose"),
                    run("adsDialogUtil", params, "click", "close").codes());
            AdsExampleHost reward = run("adsRewardUtil", params, "{\"action\":\"showAd\"}", "click", "close");
            assertEquals(adType, Arrays.asList("onADLoaded", "onADExposure", "onADVerify", "onADClicked", "onADClose"), reward.codes());
            assertTrue(adType, String.valueOf(reward.received.get(2).get("result")).length() > 2);
        }
    }

    @Test
    public void bannerDialogAndRewardReportLoadErrorsAndUnknownTypes() throws Exception {
        for (String view : Arrays.asList("adsBannerUtil", "adsDialogUtil", "adsRewardUtil")) {
            List<String> noId = run(view, "{\"adType\":\"2003\",\"adIdCode\":\"\"}").codes();
            assertEquals(view, Collections.singletonList("onADError"), noId);
            assertEquals(view, "noChannel:6002-2004", run(view, "{\"adType\":\"2004\",\"adIdCode\":\"b1\"}").received.get(0).get("msg"));
        }
    }
}
