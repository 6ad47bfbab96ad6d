/*
 * Builds DrawNativeExpressVideoView instances for Flutter and keeps each one in a map under the
 * bean's unique key, so that a cached view can be handed back. create parses the creation args as
 * a JSON string into a DrawNativeExpressVideoBean. It then either returns a live cached view,
 * after telling Flutter through the event sink that the view is already rendered, or makes and
 * stores a new one. setActivity must run before create, and setEventSink before any view is made
 * or reused, since create reads both. releaseDrawNativeExpressVideoViewCache destroys every stored
 * ad and empties the map.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.drawnativeexpressvideo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrinix.thirdparty.fastjson.JSON;
import com.mivira.flutter.reaper_flutter_plugin.bean.DrawNativeExpressVideoBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawNativeExpressVideoViewFactory extends PlatformViewFactory {

    private final String TAG = "DrawNativeExpressVideoViewFactory";
    private Activity activity;
    /**
     * Maps each unique key to the last view made for it. Key -1 holds the view for a null bean or
     * for a bean that carries that key.
     */
    private Map<Integer, DrawNativeExpressVideoView> drawNativeExpressVideoViewMap;
    private EventChannel.EventSink eventSink;


    public DrawNativeExpressVideoViewFactory() {
        super(StandardMessageCodec.INSTANCE);
        DemoLog.i(TAG, "DrawNativeExpressVideoViewFactory construct");
        drawNativeExpressVideoViewMap = new HashMap<>();

    }

    @Override
    @NonNull
    public PlatformView create(@NonNull Context context, int id, @Nullable Object args) {
        PlatformView platformView;

        // Without an activity no view is built and null is returned.
        if (activity == null) {
            DemoLog.i(TAG, "activity == null");
            return null;
        }

        // The args arrive as a JSON string. A null bean leaves the key at -1, which also keeps the
        // cache check below from reading the bean.
        DrawNativeExpressVideoBean bean = JSON.parseObject((String) args, DrawNativeExpressVideoBean.class);
        int uniqueKey = -1;
        if (bean != null) {
            uniqueKey = bean.getUniqueKey();
        }

        DemoLog.i(TAG, "create uniqueKey:" + uniqueKey);

        // A view is reused only when the bean asks for caching and a view that is not disposed is
        // stored under its key.
        if (uniqueKey != -1 && bean.isCache()) {
            if (drawNativeExpressVideoViewMap.containsKey(uniqueKey)) {
                DrawNativeExpressVideoView cacheNativeView = drawNativeExpressVideoViewMap.get(uniqueKey);
                if (cacheNativeView != null && !cacheNativeView.disposed) {
                    DemoLog.i(TAG, "hit cached native view");
                    try {
                        // A reused view does not request its ad again, so this event tells Flutter
                        // that the new view id is already rendered. view_id is Flutter's new id,
                        // not the unique key. For example, key 7 with cache set and a live stored
                        // view sends view_cached true for the new id.
                        JSONObject jObject = new JSONObject();
                        jObject.put("method", "onRenderSuccess");
                        jObject.put("view_id", id);
                        jObject.put("view_cached", true);
                        jObject.put("ad_type", "type_draw_native_express_video");
                        String data = jObject.toString();
                        eventSink.success(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    platformView = cacheNativeView;
                    return platformView;
                }
            }
        }

        // The bean's key, not Flutter's id, becomes the view's id. put replaces any earlier view
        // under that key, including a disposed one or one made with caching off.
        platformView = new DrawNativeExpressVideoView(activity, uniqueKey, bean, eventSink);
        drawNativeExpressVideoViewMap.put(uniqueKey, (DrawNativeExpressVideoView) platformView);

        return platformView;
    }

    public void setActivity(Activity activity) {
        DemoLog.i(TAG, "setActivity");
        this.activity = activity;
    }

    public void setEventSink(EventChannel.EventSink sink) {
        DemoLog.i(TAG, "setEventSink");
        this.eventSink = sink;
    }

    public void releaseDrawNativeExpressVideoViewCache() {
        DemoLog.i(TAG, "releaseDrawNativeExpressVideoViewCache");
        if (drawNativeExpressVideoViewMap != null) {
            // Every stored ad is destroyed before the map is cleared, so later create calls build
            // fresh views.
            for (Map.Entry<Integer, DrawNativeExpressVideoView> entry : drawNativeExpressVideoViewMap.entrySet()) {
                DrawNativeExpressVideoView drawNativeExpressVideoView = entry.getValue();
                if (drawNativeExpressVideoView != null) {
                    drawNativeExpressVideoView.releaseAd();
                }
            }
            drawNativeExpressVideoViewMap.clear();
        }
    }
}
