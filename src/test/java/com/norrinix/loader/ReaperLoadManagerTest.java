package com.norrinix.loader;

import android.app.Activity;
import android.os.Looper;

import com.norrinix.AdRequest2;
import com.norrinix.AdLoadListener;
import com.norrinix.AdRequestHelper;
import com.norrinix.Logger;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.wrapper.KSSDKWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the request flow that every load rests on, through the KS route. */
@RunWith(RobolectricTestRunner.class)
public class ReaperLoadManagerTest {
    private final List<String> answers = new ArrayList<>();

    private final RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        @Override public void onRewardVideoAdLoad(RewardeVideoCallBack callBack) { answers.add("loaded"); }
        @Override public void onRewardVideoCached() { }
        @Override public void onRewardVerify(boolean verify, int amount, String name) { }
        @Override public void onAdClose() { }
        @Override public void onFailed(String requestId, String errMsg) { answers.add("failed " + errMsg); }
        @Override public void onVideoComplete() { }
        @Override public void onVideoError() { }
        @Override public void onAdShow() { }
        @Override public void onAdShowError(String errMsg) { }
        @Override public void onAdVideoBarClick() { }
        @Override public void onSkippedVideo() { }
    };

    @Before
    public void initLoader() throws Exception {
        java.lang.reflect.Field inited = ReaperAdSDK.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, false);
        ReaperAdSDK.init(RuntimeEnvironment.getApplication(), "a1", "k1");
        idle(0);
    }

    @After
    public void leaveDebug() {
        Logger.DEBUG = false;
        ShadowSystemProperties.reset();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void loadReward() {
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(new ReaperRewardedVideoAdSpace("reward_ks"), listener);
    }

    @Test
    public void aLoadedAdIsAnsweredOnceAndTheTimeoutAddsNothing() {
        loadReward();
        idle(20000);
        assertEquals(List.of("loaded"), answers);
    }

    @Test
    public void aTimeoutEndsInOneFailure() {
        Logger.DEBUG = true;
        ShadowSystemProperties.override("debug.reaper.kuaishou.timeout", "true");
        loadReward();
        idle(4999);
        assertEquals(0, answers.size());
        idle(20000);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("failed REQUEST_TIMEOUT:1:"));
    }

    /** The wrapper times requests by the wall clock and delivers on the main looper. */
    private void requestDirectly(long timeout, long waitBeforeStart) throws InterruptedException {
        AdRequest2 request = new AdRequest2("reward_ks", "90009001", "video_adv",
                new RewardeVideoPolicy.Builder().setListener(listener).build(), timeout, 1, false, new AdRequest2.AdConfig(false));
        Thread.sleep(waitBeforeStart);
        new KSSDKWrapper(RuntimeEnvironment.getApplication()).requestAdWithCallback(null, request, new AdLoadListener() {
            @Override public void onAdLoaded(Activity activity, AdRequestHelper result) { answers.add("loaded"); }
            @Override public void onAdLoadFailed(Activity activity, AdRequestHelper result) { answers.add(result.getErrorType()); }
        });
    }

    @Test
    public void theTimeoutIsClampedToTheDeadline() throws InterruptedException {
        Logger.DEBUG = true;
        ShadowSystemProperties.override("debug.reaper.kuaishou.timeout", "true");
        requestDirectly(600, 400);
        idle(250);
        assertEquals(List.of("REQUEST_TIMEOUT"), answers);
    }

    @Test
    public void anExpiredResultIsReportedNotDelivered() throws InterruptedException {
        Logger.DEBUG = true;
        ShadowSystemProperties.override("debug.reaper.delay.response", "150");
        requestDirectly(100, 0);
        Thread.sleep(150);
        idle(1000);
        assertEquals(List.of("REQUEST_TIMEOUT"), answers);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportManager")) {
            reported |= item.msg.startsWith("expired result");
        }
        assertTrue(reported);
    }
}
