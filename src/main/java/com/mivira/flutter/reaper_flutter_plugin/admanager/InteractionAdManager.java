/*
 * Loads an interstitial express ad for a position and reports each SDK callback to Flutter as a
 * JSON string on the given event sink. A request first checks that the SDK is initialized, then
 * reports a page view and starts the load with a new listener bound to that sink. The listener
 * drives the rest: it keeps the first loaded ad and renders it, shows it on the constructor's
 * activity once rendering succeeds, and destroys it when it is closed. The stored ad is shared
 * between the listener and destroy(), which releases whichever ad was loaded last.
 */
package com.mivira.flutter.reaper_flutter_plugin.admanager;

import android.app.Activity;

import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionAdManager {

    private String TAG = "InteractionAdManager";
    private Activity activity;
    /**
     * Holds the first ad from the latest load so destroy() can release it; each new load
     * overwrites it.
     */
    private InteractionExpressAdCallBack expressAdCallBack;

    public InteractionAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds ad_type "type_interaction" to every event and sends it as a JSON string holding the
     * fields method and ad_type plus any error; any Throwable from put or the sink is printed
     * rather than passed back into the SDK callback.
     */
    private void callBack(JSONObject result, EventChannel.EventSink eventSink) {
        try {
            result.put("ad_type", "type_interaction");
            eventSink.success(result.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 插屏广告回调
     */
    private InteractionExpressAdListener createInteractionExpressAdListener(EventChannel.EventSink eventSink) {
        // Each callback logs, then sends one event whose method field names the callback; a new
        // listener is made per request, each bound to the sink it was given.
        return new InteractionExpressAdListener() {
            @Override
            public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> list) {
                DemoLog.i(TAG, "onInteractionExpressAdLoaded");
                // Only the first ad in the list is kept and rendered; a null or empty list still
                // sends onInteractionExpressAdLoaded, but nothing is rendered here.
                if (list != null && list.size() > 0) {
                    expressAdCallBack = list.get(0);
                    if (expressAdCallBack != null) {
                        expressAdCallBack.render();
                    }
                }

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onInteractionExpressAdLoaded");
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderSuccess(InteractionExpressAdCallBack adCallBack) {
                DemoLog.i(TAG, "onRenderSuccess");
                if (adCallBack != null) {
                    // Showing starts from the render success, using the ad passed in rather than
                    // the stored field, on the activity given to the constructor.
                    adCallBack.showInteractionExpressAd(activity);
                }

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onRenderSuccess");
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderFail(InteractionExpressAdCallBack adCallBack, String errMsg, int errCode) {
                DemoLog.i(TAG, "onRenderFail msg: " + errMsg + " , code: " + errCode);
                // The ad whose render failed is destroyed before the failure is reported with its
                // message; errCode only goes to the log.
                adCallBack.destroy();

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onRenderFail");
                    result.put("error", errMsg);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(InteractionExpressAdCallBack adCallBack) {
                DemoLog.i(TAG, "onAdShow");

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onAdShow");
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(InteractionExpressAdCallBack adCallBack) {
                DemoLog.i(TAG, "onAdClicked");

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onAdClicked");
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed(InteractionExpressAdCallBack adCallBack) {
                DemoLog.i(TAG, "onAdClosed");

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onAdClosed");
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The stored ad is released only after the close event has been sent.
                destroy();
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                DemoLog.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onFailed");
                    result.put("error", errMsg);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Does nothing when no ad has loaded yet.
     */
    public void destroy() {
        if (expressAdCallBack != null) {
            expressAdCallBack.destroy();
        }
    }

    /**
     * If the SDK is not initialized, this returns after sending onFailed.
     */
    public void requestInteractTemplateAD(String positionId, EventChannel.EventSink eventSink) {

        // Calls the listener's onFailed directly with a null requestId, so Flutter receives the
        // same onFailed event as for a load failure, and no load is started.
        if (!ReaperAdSDK.isInited()) {
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            createInteractionExpressAdListener(eventSink).onFailed(null, "ReaperAdSDK is not init");
            return;
        }

        // A page view is reported for the position before the load request.
        ReaperAdSDK.getLoadManager().reportPV(positionId);
        ReaperAdSpace adSpace = new ReaperAdSpace(positionId);
        ReaperAdSDK.getLoadManager().loadInteractionAd(adSpace,
                createInteractionExpressAdListener(eventSink));
    }


}
