/*
 * Loads stream (express) ads through the ad SDK and reports their lifecycle to Flutter as JSON
 * strings tagged with ad_type type_stream and the caller's view_id. requestStreamAd sizes the ad
 * space from a StreamAdBean and registers a listener that keeps only the first loaded ad, records
 * it in mAdCallbacks and renders it. Rendered views and failures also go to an optional
 * ReaperFlutterStreamListener set through setStreamAdListener. destroy releases every ad still
 * recorded, while a render failure removes and destroys just that ad.
 */
package com.mivira.flutter.reaper_flutter_plugin.admanager;

import android.app.Activity;
import android.view.View;

import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.listener.StreamAdCallBack;
import com.norrinix.loader.listener.StreamAdListener;
import com.mivira.flutter.reaper_flutter_plugin.bean.StreamAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamAdManager {
    private String TAG = "StreamAdManager";

    //信息流回调
    private StreamAdCallBack mAdCallback;
    // Every ad kept by this manager, so destroy() can release all of them
    private final List<StreamAdCallBack> mAdCallbacks = new ArrayList<>();
    private Activity activity;

    /**
     * Adds ad_type to the event and sends it as a JSON string; any Throwable from the put or the
     * sink is only printed.
     */
    private void callBack(JSONObject params, EventChannel.EventSink eventSink) {
        try {
            params.put("ad_type", "type_stream");
            eventSink.success(params.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public StreamAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null entries are skipped, and clearing the list means a second call destroys nothing again.
     */
    public void destroy() {
        DemoLog.i(TAG, "destroy stream ad");
        for (StreamAdCallBack adCallback : mAdCallbacks) {
            if (adCallback != null) {
                adCallback.destroy();
            }
        }
        mAdCallbacks.clear();
    }

    /**
     * viewId is captured by every callback and sent as view_id, so events from concurrent requests
     * on one sink can be told apart.
     */
    public void requestStreamAd(final int viewId, StreamAdBean bean, EventChannel.EventSink eventSink) {
        // Without SDK init the request returns with no event to Flutter and no call to the stream
        // listener.
        if (!ReaperAdSDK.isInited()) {
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            return;
        }
        String posId = bean.getPositionId();
        ReaperAdSDK.getLoadManager().reportPV(posId);
        ReaperExpressAdSpace streamAdSpace = new ReaperExpressAdSpace(posId);
        // Width and height from the bean go to the ad space unchanged.
        streamAdSpace.setAdViewWidth(bean.getWidth());
        streamAdSpace.setAdViewHeight(bean.getHeight());
        ReaperAdSDK.getLoadManager().loadStreamAd(streamAdSpace, activity, new StreamAdListener() {
            @Override
            public void onFailed(String requestId, String errMsg) {
                DemoLog.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);

                //信息流广告加载失败
                if (streamListener != null) {
                    streamListener.streamAdLoadFail(errMsg);
                }
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onFailed");
                    params.put("error", errMsg);
                    params.put("view_id", viewId);
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStreamAdLoaded(List<StreamAdCallBack> adCallbacks) {
                // A null or empty result returns silently: no event is sent and nothing is
                // rendered.
                if (adCallbacks == null || adCallbacks.size() == 0) {
                    return;
                }
                // Only the first ad is used and the rest are destroyed. Each load overwrites
                // mAdCallback, but every used ad is kept in mAdCallbacks for destroy().
                for (int i = 1; i < adCallbacks.size(); i++) {
                    if (adCallbacks.get(i) != null) {
                        adCallbacks.get(i).destroy();
                    }
                }
                mAdCallback = adCallbacks.get(0);
                // The ad is recorded before render() is called, so a render failure for it can
                // find and remove it from mAdCallbacks.
                mAdCallbacks.add(mAdCallback);
                mAdCallback.render();

                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onAdLoadedNative");
                    params.put("view_id", viewId);
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(StreamAdCallBack adCallback) {
                // The ad's UUID goes only to the log; the Flutter event carries just method and
                // view_id.
                DemoLog.i(TAG, "onAdClicked uuid: " + adCallback.getUUID());
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onAdClicked");
                    params.put("view_id", viewId);
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(StreamAdCallBack adCallback) {
                DemoLog.i(TAG, "onAdShow uuid: " + adCallback.getUUID());
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onAdShow");
                    params.put("view_id", viewId);
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderSuccess(StreamAdCallBack adCallback) {
                DemoLog.i(TAG, "onRenderSuccess");

                //信息流广告加载成功，通知回调
                View expressAdView = adCallback.getExpressAdView();
                // The view is handed to the stream listener only when it is non-null and a
                // listener is set; the Flutter event below is sent in every case.
                if (expressAdView != null && streamListener != null) {
                    streamListener.streamAdLoadSuccess(expressAdView);
                }

                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onRenderSuccess");
                    params.put("view_id", viewId);
                    callBack(params, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderFail(StreamAdCallBack adCallback, String message, int errCode) {
                DemoLog.i(TAG, "onRenderFail msg: " + message + " , code: " + errCode);

                //信息流广告加载失败，通知回调
                if (null != streamListener) {
                    // The same streamAdLoadFail hook is used for load failures and render
                    // failures, so the listener cannot tell them apart from the call alone.
                    streamListener.streamAdLoadFail(message);
                }

                try {
                    JSONObject params = new JSONObject();
                    params.put("method", "onRenderFail");
                    params.put("error", message);
                    params.put("view_id", viewId);
                    callBack(params, eventSink);
                    // The failed ad is removed from mAdCallbacks before being destroyed, so a
                    // later destroy() does not release it a second time.
                    if (adCallback != null) {
                        mAdCallbacks.remove(adCallback);
                        adCallback.destroy();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Read inside each listener callback at the moment it fires, so a listener set after
     * requestStreamAd still receives that request's results; when null, only Flutter is notified.
     */
    private ReaperFlutterStreamListener streamListener;

    public void setStreamAdListener(ReaperFlutterStreamListener streamListener) {
        this.streamListener = streamListener;
    }

    /**
     * Native-side hook for the view that hosts the ad: streamAdLoadSuccess receives the rendered
     * express view, and streamAdLoadFail receives the error text from onFailed or onRenderFail.
     */
    public interface ReaperFlutterStreamListener {

        void streamAdLoadSuccess(View view);

        void streamAdLoadFail(String message);

        void streamAdClose(int viewId);

    }

}
