/*
 * Creates draw-feed video platform views from a JSON string argument parsed into a
 * NativeDrawFeedVideoBean, and stores each view under the bean's unique key. A stored view that is
 * not disposed is reused only when a key is present and the bean's cache flag is on; on that path
 * no ad request runs, so the factory itself sends an onRenderSuccess event through the event sink.
 * In every other case it builds a new view and overwrites the stored entry for the key.
 * setActivity must come before create, and releaseNativeDrawFeedVideoViewCache destroys all stored
 * ads and empties the map.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.nativedrawfeedvideo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrinix.thirdparty.fastjson.JSON;
import com.mivira.flutter.reaper_flutter_plugin.bean.NativeDrawFeedVideoBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds draw-feed video views. It reuses a stored view that is not disposed only when the bean
 * asks for caching.
 */
public class NativeDrawFeedVideoViewFactory extends PlatformViewFactory {

    private final String TAG = "NativeDrawFeedVideoViewFactory";

    private EventChannel.EventSink eventSink;
    private Activity activity;

    /**
     * Keyed by the bean's unique key, not by Flutter's view id.
     */
    private Map<Integer, NativeDrawFeedVideoView> nativeDrawFeedVideoViewMap;


    public NativeDrawFeedVideoViewFactory() {
        super(StandardMessageCodec.INSTANCE);
        DemoLog.i(TAG, "NativeDrawFeedVideoViewFactory construct");
        nativeDrawFeedVideoViewMap = new HashMap<>();
    }

    @NonNull
    @Override
    public PlatformView create(@NonNull Context context, int id, @Nullable Object args) {
        // Without an activity no view can be built, so create returns null.
        if (activity == null) {
            DemoLog.i(TAG, "activity == null");
            return null;
        }
        String createParams = (String) args;
        NativeDrawFeedVideoBean nativeDrawFeedVideoBean = JSON.parseObject(createParams, NativeDrawFeedVideoBean.class);
        // -1 marks a missing bean. Because the condition below tests the key first, isCache is
        // never called on a null bean.
        int uniqueKey = -1;
        if (nativeDrawFeedVideoBean != null) {
            uniqueKey = nativeDrawFeedVideoBean.getUniqueKey();
        }
        DemoLog.i(TAG, "create uniqueKey:" + uniqueKey);

        // Example: key 7 with cache off builds a new view and replaces entry 7 even if a live view
        // is stored there; with cache on and a live entry 7, that entry is returned.
        if (uniqueKey != -1 && nativeDrawFeedVideoBean.isCache() && nativeDrawFeedVideoViewMap.containsKey(uniqueKey)) {
            NativeDrawFeedVideoView nativeDrawFeedVideoView = nativeDrawFeedVideoViewMap.get(uniqueKey);
            if (nativeDrawFeedVideoView != null && !nativeDrawFeedVideoView.disposed) {
                DemoLog.i(TAG, "hit cached native view");
                // 命中缓存时手动通知上层渲染成功
                try {
                    // The event carries Flutter's view id for this create call rather than the
                    // key, sets view_cached to true and names the draw-feed ad type, as one JSON
                    // string on the sink.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("method", "onRenderSuccess");
                    jsonObject.put("view_id", id);
                    jsonObject.put("view_cached", true);
                    jsonObject.put("ad_type", "type_native_draw_feed_video");
                    String eventStr = jsonObject.toString();
                    eventSink.success(eventStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return nativeDrawFeedVideoView;
            }
        }
        // Also reached for a missing bean: the view is then stored under -1 with a null bean, so
        // it makes no ad request.
        NativeDrawFeedVideoView nativeDrawFeedVideoView = new NativeDrawFeedVideoView(activity, uniqueKey, nativeDrawFeedVideoBean, eventSink);
        nativeDrawFeedVideoViewMap.put(uniqueKey, nativeDrawFeedVideoView);
        return nativeDrawFeedVideoView;
    }

    public void setEventSink(EventChannel.EventSink eventSink) {
        DemoLog.i(TAG, "setEventSink");
        this.eventSink = eventSink;
    }

    public void setActivity(Activity activity) {
        DemoLog.i(TAG, "setActivity");
        this.activity = activity;
    }

    public void releaseNativeDrawFeedVideoViewCache() {
        DemoLog.i(TAG, "releaseNativeDrawFeedVideoViewCache");
        if (nativeDrawFeedVideoViewMap != null) {
            for (Map.Entry<Integer, NativeDrawFeedVideoView> entry : nativeDrawFeedVideoViewMap.entrySet()) {
                NativeDrawFeedVideoView value = entry.getValue();
                if (value != null) {
                    value.releaseAd();
                }
            }
            // After clearing, the next create for any key builds a new view even when caching is
            // requested.
            nativeDrawFeedVideoViewMap.clear();
        }
    }

}
