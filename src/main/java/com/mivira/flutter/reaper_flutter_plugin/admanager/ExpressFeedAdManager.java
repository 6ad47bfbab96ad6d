/*
 * Loads one template feed ad for a Flutter view, keeps a single ad handle for later destruction,
 * and reports each SDK event to Flutter as a JSON string on an event sink. requestExpressFeedAd
 * starts the load. The anonymous listener renders the first returned ad, records whichever ad
 * renders in mAdCallback, and passes its view to the optional native listener. A dislike closes
 * the view through the native listener, and render or load failures go to both sides. callBack
 * adds the ad type to every message, and destroy() releases only the ad currently held.
 */
package com.mivira.flutter.reaper_flutter_plugin.admanager;

import android.app.Activity;
import android.view.View;

import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.listener.ExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.mivira.flutter.reaper_flutter_plugin.bean.ExpressFeedAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板信息流广告管理类
 */
public class ExpressFeedAdManager {
    private String TAG = "ExpressFeedAdManager";
    private Activity activity;
    /**
     * The one ad this manager can release. It is replaced on each load and on each render success,
     * so once a new ad arrives, an ad from an earlier request can no longer be reached from here.
     */
    private NativeExpressAdCallBack mAdCallback;
    /**
     * Optional native receiver, read by each callback when it runs, and may be null.
     */
    private ReaperFlutterExpressFeedListener expressFeedAdListener;

    public ExpressFeedAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds "ad_type":"type_express_feed" to the message and sends it as text. Errors from building
     * or sending are caught and printed, never passed to the caller.
     */
    private void callBack(JSONObject callBack, EventChannel.EventSink eventSink) {
        try {
            callBack.put("ad_type", "type_express_feed");
            String stringCallBack = callBack.toString();
            eventSink.success(stringCallBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        DemoLog.i(TAG, "destroy express feed ad");
        // The field is read once into a local, so the null check and the destroy call act on the
        // same object.
        ExpressAdCallBack adCallback = mAdCallback;
        if (adCallback != null) {
            adCallback.destroy();
        }
    }

    /**
     * Starts an asynchronous load. viewId is captured by every callback so each Flutter event
     * names the view it belongs to.
     */
    public void requestExpressFeedAd(final int viewId,
                                     ExpressFeedAdBean expressFeedAdBean,
                                     EventChannel.EventSink eventSink) {
        // Without an initialised SDK the request stops with only a log line, and Flutter receives
        // no event.
        if (!ReaperAdSDK.isInited()) {
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            return;
        }

        //广告ID
        String positionId = expressFeedAdBean.getPositionId();
        // The page view is reported for the position id before the load starts.
        ReaperAdSDK.getLoadManager().reportPV(positionId);

        // Unlike the draw video request, no width or height is set on the ad space here.
        ReaperExpressAdSpace adSpace = new ReaperExpressAdSpace(positionId);
        ReaperAdSDK.getLoadManager().loadExpressFeedAd(adSpace, activity, new NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> adCallBacks) {
                DemoLog.i(TAG, "onNativeExpressAdLoaded " + adCallBacks.size());
                // Only the first ad is kept and rendered; with a list of three, the other two are
                // neither rendered nor stored. The loaded event is still sent to Flutter when the
                // list is empty.
                if (!adCallBacks.isEmpty()) {
                    mAdCallback = adCallBacks.get(0);
                    mAdCallback.render();
                }

                try {
                    JSONObject onLoadedMap = new JSONObject();
                    onLoadedMap.put("method", "onNativeExpressAdLoaded");
                    onLoadedMap.put("view_id", viewId);
                    callBack(onLoadedMap, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressAdCallBack adCallback) {
                DemoLog.i(TAG, "onRenderSuccess");
                // The rendered ad replaces the stored one, so destroy() later acts on the ad that
                // actually rendered.
                mAdCallback = adCallback;
                View adView = mAdCallback.getExpressAdView();
                // A null view still produces the Flutter event, but it is not passed to the native
                // listener.
                if (adView != null && expressFeedAdListener != null) {
                    expressFeedAdListener.expressFeedAdLoadSuccess(adView);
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

            @Override
            public void onAdShow(NativeExpressAdCallBack adCallback) {
                DemoLog.i(TAG, "onAdShow");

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
            public void onAdClicked(NativeExpressAdCallBack adCallback) {
                DemoLog.i(TAG, "onAdClicked");

                try {
                    JSONObject onAdClickedMap = new JSONObject();
                    onAdClickedMap.put("method", "onAdClicked");
                    onAdClickedMap.put("view_id", viewId);
                    callBack(onAdClickedMap, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A dislike is handled as a close. The native listener is told to close this viewId
            // first, and then Flutter gets "onDislike". Only JSON errors are caught here, so any
            // other exception from the listener leaves this callback.
            @Override
            public void onDislike(NativeExpressAdCallBack adCallback, String message) {
                DemoLog.i(TAG, "onDislike value: " + message);

                try {
                    if (expressFeedAdListener != null) {
                        expressFeedAdListener.expressFeedAdClose(viewId);
                    }

                    JSONObject onDislikeMap = new JSONObject();
                    onDislikeMap.put("method", "onDislike");
                    onDislikeMap.put("view_id", viewId);
                    callBack(onDislikeMap, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderFail(NativeExpressAdCallBack adCallback, String errMsg, int errCode) {
                DemoLog.i(TAG, "onRenderFail msg: " + errMsg + " , code: " + errCode);
                // Releases the failed ad before the failure is reported to the listener or to
                // Flutter.
                adCallback.destroy();
                // The SDK's error message goes to the native listener, and the error code is only
                // logged.
                if (expressFeedAdListener != null) {
                    expressFeedAdListener.expressFeedAdLoadFail(errMsg);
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

            // A failure before any ad exists, so there is nothing to destroy. Both the native
            // listener and Flutter receive the message, and Flutter gets it under "error" with
            // method "onFailed".
            @Override
            public void onFailed(String requestId, String msg) {
                DemoLog.e(TAG, "onFailed" + ", requestId: " + requestId + ", errMsg: " + msg);
                if (expressFeedAdListener != null) {
                    expressFeedAdListener.expressFeedAdLoadFail(msg);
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
     * Replaces any earlier listener. Passing null turns native notifications off, because each
     * callback checks for it.
     */
    public void setExpressFeedAdListener(ReaperFlutterExpressFeedListener expressFeedAdListener) {
        this.expressFeedAdListener = expressFeedAdListener;
    }

    /**
     * Native side of the Flutter events: a rendered view, a failure message, and the close of a
     * view by its id.
     */
    public interface ReaperFlutterExpressFeedListener {
        void expressFeedAdLoadSuccess(View ad);

        void expressFeedAdLoadFail(String adError);

        void expressFeedAdClose(int viewId);
    }

}
