/*
 * Builds ExpressFeedView instances for Flutter and keeps each one in a map under the bean's unique
 * key. create returns the stored view whenever it is not yet disposed. create parses the creation
 * args as a JSON string into an ExpressFeedAdBean. setActivity must be called first, and the event
 * sink must be set before views are built, since each view keeps it. releaseExpressFeedViewCache
 * destroys all stored ads and empties the map.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.expressfeed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrinix.thirdparty.fastjson.JSON;
import com.mivira.flutter.reaper_flutter_plugin.bean.ExpressFeedAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

public class ExpressFeedViewFactory extends PlatformViewFactory {

    private final String TAG = "ExpressFeedViewFactory";
    private Activity activity;
    /**
     * Maps each key to the last view made for it. A null bean files its view under 0, the same
     * slot as a bean whose key is 0.
     */
    private Map<Integer, ExpressFeedView> expressFeedViewMap;
    private EventChannel.EventSink eventSink;


    public ExpressFeedViewFactory() {
        super(StandardMessageCodec.INSTANCE);
        DemoLog.i(TAG, "ExpressFeedViewFactory construct");
        expressFeedViewMap = new HashMap<>();
    }

    @Override
    @NonNull
    public PlatformView create(@NonNull Context context, int id, @Nullable Object args) {
        PlatformView platformView;

        // No activity means no view is built and null is returned.
        if (activity == null) {
            DemoLog.i(TAG, "activity == null");
            return null;
        }

        // A null bean keeps the key at 0 and still gets a view, which shows an empty container.
        ExpressFeedAdBean expressFeedAdBean = JSON.parseObject((String) args, ExpressFeedAdBean.class);
        int uniqueKey = 0;
        if (expressFeedAdBean != null) {
            uniqueKey = expressFeedAdBean.getUniqueKey();
        }

        DemoLog.i(TAG, "create uniqueKey:" + uniqueKey);

        // Unlike the draw video factory, there is no cache flag and no render event on a hit. The
        // stored view is returned as is, unless it was disposed.
        if (expressFeedViewMap.containsKey(uniqueKey)) {
            ExpressFeedView cacheNativeView = expressFeedViewMap.get(uniqueKey);
            if (cacheNativeView != null && !cacheNativeView.disposed) {
                DemoLog.i(TAG, "hit cached native view");
                platformView = cacheNativeView;
                return platformView;
            }
        }

        // Flutter's id is not used. The view gets the unique key, and put replaces a disposed view
        // stored under it.
        platformView = new ExpressFeedView(activity, uniqueKey, expressFeedAdBean, eventSink);
        expressFeedViewMap.put(uniqueKey, (ExpressFeedView) platformView);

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

    public void releaseExpressFeedViewCache() {
        DemoLog.i(TAG, "releaseExpressFeedViewCache");
        if (expressFeedViewMap != null) {
            // Each stored ad is destroyed before the map is cleared, so later create calls build
            // fresh views.
            for (Map.Entry<Integer, ExpressFeedView> entry : expressFeedViewMap.entrySet()) {
                ExpressFeedView expressFeedView = entry.getValue();
                if (expressFeedView != null) {
                    expressFeedView.releaseAd();
                }
            }
            expressFeedViewMap.clear();
        }
    }
}
