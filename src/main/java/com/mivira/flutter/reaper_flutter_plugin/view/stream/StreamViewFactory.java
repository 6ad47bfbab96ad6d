/*
 * Builds or reuses StreamView instances as Flutter asks for platform views. create parses the
 * string creation args as JSON into a StreamAdBean and looks up the bean's unique key in a map. It
 * returns the cached view unless that view is missing or disposed, and otherwise builds a new view
 * and stores it under the key. setActivity must be called before create, and each new view
 * receives whichever event sink is set at that moment. releaseStreamViewCache destroys every
 * cached view's ad and empties the map.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.stream;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrinix.thirdparty.fastjson.JSON;
import com.mivira.flutter.reaper_flutter_plugin.bean.StreamAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates stream ad views keyed by the bean's unique key. The same key returns the cached view, so
 * its ad is not requested again while that view is not disposed.
 */
public class StreamViewFactory extends PlatformViewFactory {

    private final String TAG = "StreamViewFactory";

    private Activity activity;

    private Map<Integer, StreamView> streamViewMap;
    /**
     * Captured by each view when it is built, so a later setEventSink does not reach views already
     * built.
     */
    private EventChannel.EventSink eventSink;

    public StreamViewFactory() {
        super(StandardMessageCodec.INSTANCE);
        DemoLog.i(TAG, "StreamViewFactory construct");
        streamViewMap = new HashMap<>();
    }

    @NonNull
    @Override
    public PlatformView create(@NonNull Context context, int viewId, @Nullable Object args) {
        if (activity == null) {
            DemoLog.i(TAG, "activity == null");
            // Without an activity, nothing is built or cached.
            return null;
        }
        //解析广告参数
        StreamAdBean streamAdBean = JSON.parseObject((String) args, StreamAdBean.class);
        // A null bean leaves the key at 0, so all such calls share one entry: a second create with
        // null args gets the first view's empty container while that view is not disposed.
        int uniqueKey = 0;
        if (streamAdBean != null) {
            uniqueKey = streamAdBean.getUniqueKey();
        }

        DemoLog.i(TAG, "create uniqueKey:" + uniqueKey);

        //检查缓存
        if (streamViewMap.containsKey(uniqueKey)) {
            StreamView streamView = streamViewMap.get(uniqueKey);
            //Java的本地缓存命中，优先返回
            if (streamView != null && !streamView.disposed) {
                DemoLog.i(TAG, "hit cached native view");
                return streamView;
            }
        }

        StreamView streamView = new StreamView(activity, uniqueKey, streamAdBean, eventSink);

        //缓存view，做为本地缓存者，优先返回
        streamViewMap.put(uniqueKey, streamView);

        return streamView;
    }

    public void releaseStreamViewCache() {
        DemoLog.i(TAG, "releaseStreamViewCache");
        if (streamViewMap != null) {
            for (Map.Entry<Integer, StreamView> entry : streamViewMap.entrySet()) {
                StreamView streamView = entry.getValue();
                if (streamView != null) {
                    streamView.releaseAd();
                }
            }
            //清除缓存
            streamViewMap.clear();
        }
    }

    public void setActivity(Activity activity) {
        DemoLog.i(TAG, "setActivity");
        this.activity = activity;
    }

    public void setEventSink(EventChannel.EventSink eventSink) {
        DemoLog.i(TAG, "setEventSink");
        this.eventSink = eventSink;
    }
}
