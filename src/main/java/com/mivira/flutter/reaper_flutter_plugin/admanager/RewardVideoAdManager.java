/*
 * Loads rewarded video ads through the ad SDK and forwards each ad event to Flutter as a JSON
 * string on an EventChannel sink. requestRewardVideoAd builds the ad space from a RewardVideoBean
 * and registers a new listener for each request. The listener stores the loaded callback and, once
 * the video is cached, shows the ad right away on the stored Activity. Every event passes through
 * callBack, which tags it with ad_type type_reward_video, and each event's method key names the
 * listener callback that produced it. mRewardVideoCallBack is shared by all requests on one
 * manager, and showVideoAd reads only that field.
 */
package com.mivira.flutter.reaper_flutter_plugin.admanager;

import android.app.Activity;

import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.mivira.flutter.reaper_flutter_plugin.R;
import com.mivira.flutter.reaper_flutter_plugin.bean.RewardVideoBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAdManager {

    private String TAG = "RewardVideoAdManager";

    //激励视频
    private RewardeVideoCallBack mRewardVideoCallBack;
    /**
     * Orientation values given to the ad space; VERTICAL is also what an orientation of 0 in the
     * bean is turned into.
     */
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    /**
     * Activity the ad is shown on and whose pending transition is overridden in showVideoAd.
     */
    private Activity activity;

    public RewardVideoAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds the ad_type key to the caller's event object, then sends it as a JSON string; any
     * Throwable, including one thrown by the sink, is only printed, so a failed send never
     * propagates into the listener callbacks.
     */
    private void callBack(JSONObject params, EventChannel.EventSink eventSink) {
        try {
            params.put("ad_type", "type_reward_video");
            eventSink.success(params.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void requestRewardVideoAd(RewardVideoBean bean, EventChannel.EventSink eventSink) {
        // When the SDK is not initialised the request ends here after sending onFailed, so the
        // Flutter side does not wait for a load.
        if (!ReaperAdSDK.isInited()) {
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            // A listener is built here only to reuse its onFailed event format; requestId is null,
            // and onFailed does not send it anyway.
            createRewardedVideoAdListener(eventSink).onFailed(null, "ReaperAdSDK is not init");
            return;
        }
        String posId = bean.getPositionId();
        // The page view is reported for every request that passes the init check, whether or not
        // the load later succeeds.
        ReaperAdSDK.getLoadManager().reportPV(posId);
        ReaperRewardedVideoAdSpace rewardedVideoAdSpace = new ReaperRewardedVideoAdSpace(posId);
        String userId = bean.getUserId();
        String customData = bean.getExtra();
        // Options are attached only when both user id and extra are non-null; each empty string is
        // then skipped on its own, so with both empty an options object with nothing set is still
        // attached.
        if (userId != null && customData != null) {
            ServerVerificationOptions options = new ServerVerificationOptions();
            if (userId.length() > 0) {
                options.setUserId(userId);
            }
            if (customData.length() > 0) {
                options.setCustomData(customData);
            }
            //视频广告激励验证设置
            rewardedVideoAdSpace.setServerVerificationOptions(options);
        }
        // An orientation of 0 becomes VERTICAL (1); any other value is passed through unchanged,
        // e.g. 2 stays HORIZONTAL.
        int orientation = bean.getOrientation();
        rewardedVideoAdSpace.setOrientation(orientation == 0 ? VERTICAL : orientation);

        // The new listener sends all of this request's events to this eventSink, and the same sink
        // may receive events from several overlapping requests.
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(rewardedVideoAdSpace, createRewardedVideoAdListener(eventSink));
    }

    /**
     * 创建监听
     */
    private RewardedVideoAdListener createRewardedVideoAdListener(EventChannel.EventSink eventSink) {
        return new RewardedVideoAdListener() {
            // Callback from this request's onRewardVideoAdLoad; null until that has fired.
            private RewardeVideoCallBack loadedCallBack;

            @Override
            public void onRewardVideoAdLoad(RewardeVideoCallBack rewardeVideoCallBack) {
                DemoLog.i(TAG, "onRewardVideoAdLoad");
                // The load result is kept in a field that is shared by every request on this
                // manager. Each listener also keeps its own result and restores it before showing.
                loadedCallBack = rewardeVideoCallBack;
                mRewardVideoCallBack = rewardeVideoCallBack;
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onRewardVideoAdLoad");
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRewardVideoCached() {
                DemoLog.i(TAG, "onRewardVideoCached");
                //获取到广告并被下载之后，马上播放广告
                mRewardVideoCallBack = loadedCallBack;
                showVideoAd();
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onRewardVideoCached");
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                DemoLog.i(TAG, "onRewardVerify. rewardVerify: " + rewardVerify + ", rewardAmount: " + rewardAmount + ", rewardName: " + rewardName);
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onRewardVerify");
                    params.put("reward_name", rewardName);
                    params.put("reward_amount", rewardAmount);
                    params.put("reward_verify", rewardVerify);
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClose() {
                DemoLog.i(TAG, "onAdClose");
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onAdClose");
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                DemoLog.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onFailed");
                    params.put("error", errMsg);
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoComplete() {
                DemoLog.i(TAG, "onVideoComplete");
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onVideoComplete");
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoError() {
                DemoLog.i(TAG, "onVideoError");
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onVideoError");
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow() {
                DemoLog.i(TAG, "onAdShow");
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onAdShow");
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShowError(String msg) {
                DemoLog.e(TAG, "onAdShowError : " + msg);
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onAdShowError");
                    params.put("error", msg);
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                DemoLog.i(TAG, "onAdVideoBarClick");
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onAdVideoBarClick");
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSkippedVideo() {
                DemoLog.i(TAG, "onSkippedVideo");
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onSkippedVideo");
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Shows the shared callback's ad only when one is stored and it reports itself loaded;
     * otherwise it just logs, and Flutter gets no event for the skipped show.
     */
    private void showVideoAd() {
        if (mRewardVideoCallBack != null && mRewardVideoCallBack.isRewardedVideoAdLoaded()) {
            mRewardVideoCallBack.showRewardedVideoAd(activity);
            // Sets R.anim.entry as the enter animation and 0 for no exit animation on the
            // Activity's pending transition, right after the show call.
            activity.overridePendingTransition(R.anim.entry, 0);
        } else {
            DemoLog.i(TAG, "showVideoAd mTtRewardVideoAd IS NULL");
        }
    }

}
