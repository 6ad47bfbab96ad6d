/*
 * Loads draw-style express video ads for a Flutter view and reports each ad event back to Flutter
 * as a JSON string on an event sink. requestDrawNativeExpressVideoAD destroys the ads held from
 * the previous request and asks the SDK to load new ones sized from the bean. The anonymous
 * listener then stores and renders them as they arrive. Each callback tags its JSON with the
 * request's view id, and callBack adds the ad type before sending. Rendered views and failures
 * also go to the optional native listener, and destroy() releases every held ad and stops any
 * further storing.
 */
package com.mivira.flutter.reaper_flutter_plugin.admanager;

import android.app.Activity;
import android.view.View;

import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.mivira.flutter.reaper_flutter_plugin.bean.DrawNativeExpressVideoBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流视频(draw)广告
 */
public class DrawNativeExpressVideoAdManager {
    private String TAG = "DrawNativeExpressVideoAdManager";
    private Activity activity;
    /**
     * Optional native receiver of rendered views and failure messages. It may be null, and each
     * callback checks it when it runs, so setting it after a request still affects that request's
     * later callbacks.
     */
    private ReaperFlutterDrawNativeExpressVideoListener drawNativeExpressVideoListener;

    /**
     * Ads from the current request, kept so they can be destroyed later. It is null only after
     * destroy(), and the load callback takes that as the sign to discard new ads instead of
     * storing them.
     */
    private List<DrawFeedExpressAdCallBack> adList;

    public DrawNativeExpressVideoAdManager(Activity activity) {
        this.activity = activity;
        adList = new ArrayList<>();
    }

    /**
     * Adds the ad type and sends the JSON as text. For example, {"method":"onAdShow","view_id":3}
     * goes out with "ad_type":"type_draw_native_express_video" added. Any failure while adding the
     * key or sending is caught and printed, so callers never see it.
     */
    private void callBack(JSONObject callBack, EventChannel.EventSink eventSink) {
        try {
            callBack.put("ad_type", "type_draw_native_express_video");
            String stringCallBack = callBack.toString();
            DemoLog.i(TAG, "AD_TYPE_DRAW_NATIVE_EXPRESS_VIDEO result:" + stringCallBack);
            eventSink.success(stringCallBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys every held ad, then nulls the list so that a load finishing later destroys its ads
     * at once instead of keeping them. A second call only logs.
     */
    public void destroy() {
        DemoLog.i(TAG, "destroy draw native express video ad");
        if (adList != null) {
            for (DrawFeedExpressAdCallBack ad : adList) {
                ad.destroy();
            }
            adList = null;
        }
    }

    /**
     * Starts one asynchronous load, and the results arrive later on the listener below. viewId is
     * captured by every callback so Flutter can route each event to its view.
     */
    public void requestDrawNativeExpressVideoAD(final int viewId,
                                                DrawNativeExpressVideoBean drawNativeExpressVideoBean,
                                                EventChannel.EventSink eventSink) {
        // Without an initialised SDK the request ends here with only a log line, so Flutter gets
        // no event at all.
        if (!ReaperAdSDK.isInited()) {
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            return;
        }
        // Releases and drops the ads of the previous request. This is skipped after destroy(), when the
        // list is null.
        if (adList != null) {
            for (DrawFeedExpressAdCallBack ad : adList) {
                ad.destroy();
            }
            adList.clear();
        }

        //广告位ID
        String positionId = drawNativeExpressVideoBean.getPositionId();
        // The page view is reported for the position id before the load is started.
        ReaperAdSDK.getLoadManager().reportPV(positionId);

        // The bean's width and height become the requested ad view size.
        ReaperExpressAdSpace adSpace = new ReaperExpressAdSpace(positionId);
        adSpace.setAdViewWidth(drawNativeExpressVideoBean.getWidth());
        adSpace.setAdViewHeight(drawNativeExpressVideoBean.getHeight());

        ReaperAdSDK.getLoadManager().loadDrawVideoAd(adSpace, activity, new DrawFeedExpressAdListener() {
            @Override
            public void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> drawFeedExpressAdCallBacks) {
                // Three cases stop here with no event to Flutter: the manager was destroyed, the
                // SDK passed null, or it passed an empty list.
                if (adList == null || drawFeedExpressAdCallBacks == null || drawFeedExpressAdCallBacks.isEmpty()) {
                    // After destroy() the freshly loaded ads are not kept, so they are destroyed
                    // here rather than left alive.
                    if (adList == null && drawFeedExpressAdCallBacks != null) {
                        for (DrawFeedExpressAdCallBack ad : drawFeedExpressAdCallBacks) {
                            ad.destroy();
                        }
                    }
                    DemoLog.i(TAG, "onDrawFeedExpressAdLoaded null");
                    return;
                }
                // Ads are appended rather than replaced. If two requests overlap, both batches
                // stay in the list until the next request or destroy() releases them.
                adList.addAll(drawFeedExpressAdCallBacks);
                DemoLog.i(TAG, "onDrawFeedExpressAdLoaded, size: " + drawFeedExpressAdCallBacks.size());
                // render() is started for each ad, but a view only reaches the native listener
                // later, in onRenderSuccess.
                for (DrawFeedExpressAdCallBack ad : drawFeedExpressAdCallBacks) {
                    ad.render();
                }

                // The loaded event is sent once per batch, after rendering has been started, not
                // once per ad.
                try {
                    JSONObject onDrawFeedExpressAdLoadedMap = new JSONObject();
                    onDrawFeedExpressAdLoadedMap.put("method", "onDrawFeedExpressAdLoaded");
                    onDrawFeedExpressAdLoadedMap.put("view_id", viewId);
                    callBack(onDrawFeedExpressAdLoadedMap, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(DrawFeedExpressAdCallBack drawFeedExpressAdCallBack) {
                DemoLog.i(TAG, "onAdShow, uuid: " + drawFeedExpressAdCallBack.getUUID());

                try {
                    JSONObject onAdShowMap = new JSONObject();
                    onAdShowMap.put("method", "onAdShow");
                    onAdShowMap.put("view_id", viewId);
                    callBack(onAdShowMap, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(DrawFeedExpressAdCallBack drawFeedExpressAdCallBack) {
                DemoLog.i(TAG, "onAdClicked, uuid: " + drawFeedExpressAdCallBack.getUUID());

                try {
                    JSONObject onAdClickedMap = new JSONObject();
                    onAdClickedMap.put("method", "onAdClicked");
                    onAdClickedMap.put("view_id", viewId);
                    callBack(onAdClickedMap, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs once for each ad that renders, so a batch of three can hand three views to the
            // native listener. A null view is skipped for the listener, but the event is still
            // sent to Flutter.
            @Override
            public void onRenderSuccess(DrawFeedExpressAdCallBack drawFeedExpressAdCallBack) {
                DemoLog.i(TAG, "onRenderSuccess, uuid: " + drawFeedExpressAdCallBack.getUUID());
                View adView = drawFeedExpressAdCallBack.getExpressAdView();
                if (adView != null && drawNativeExpressVideoListener != null) {
                    drawNativeExpressVideoListener.drawNativeExpressVideoLoadSuccess(adView);
                }

                try {
                    JSONObject onRenderSuccessMap = new JSONObject();
                    onRenderSuccessMap.put("method", "onRenderSuccess");
                    onRenderSuccessMap.put("view_id", viewId);
                    callBack(onRenderSuccessMap, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A render failure goes to both the native listener and Flutter, with the SDK's
            // message under "error"; the error code is only logged. The failed ad stays in the
            // list until the next request or destroy().
            @Override
            public void onRenderFail(DrawFeedExpressAdCallBack drawFeedExpressAdCallBack, String errMsg, int errCode) {
                DemoLog.i(TAG, "onRenderFail, uuid: " + drawFeedExpressAdCallBack.getUUID() + ", errCode: " + errCode + ", errMsg: " + errMsg);
                if (drawNativeExpressVideoListener != null) {
                    drawNativeExpressVideoListener.drawNativeExpressVideoLoadFail(errMsg);
                }

                try {
                    JSONObject onLoadFailMap = new JSONObject();
                    onLoadFailMap.put("method", "onRenderFail");
                    onLoadFailMap.put("error", errMsg);
                    onLoadFailMap.put("view_id", viewId);
                    callBack(onLoadFailMap, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A load failure before any ad exists. Flutter gets "onFailed" here, so it can tell
            // this case apart from "onRenderFail".
            @Override
            public void onFailed(String requestId, String msg) {
                DemoLog.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + msg);
                if (drawNativeExpressVideoListener != null) {
                    drawNativeExpressVideoListener.drawNativeExpressVideoLoadFail(msg);
                }

                try {
                    JSONObject onLoadFailMap = new JSONObject();
                    onLoadFailMap.put("method", "onFailed");
                    onLoadFailMap.put("error", msg);
                    onLoadFailMap.put("view_id", viewId);
                    callBack(onLoadFailMap, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null turns native notifications off.
     */
    public void setDrawNativeExpressVideoAdListener(ReaperFlutterDrawNativeExpressVideoListener drawNativeExpressVideoAdListener) {
        this.drawNativeExpressVideoListener = drawNativeExpressVideoAdListener;
    }

    /**
     * Receives rendered ad views and failure messages on the native side, alongside the Flutter
     * events.
     */
    public interface ReaperFlutterDrawNativeExpressVideoListener {
        void drawNativeExpressVideoLoadSuccess(View ad);

        void drawNativeExpressVideoLoadFail(String adError);

        void drawNativeExpressVideoClose(int viewId);
    }

}
