/*
 * Creates native ad platform views and keeps one per unique key taken from the creation
 * parameters. The create method reads its argument as a JSON string, parses it into a NativeAdBean
 * and either returns the view stored for that key or builds a new one from the activity and event
 * sink held by the factory. setActivity must be called before create, or create returns null.
 * setEventSink supplies the sink that each new view passes to its ad request.
 * releaseNativeViewCache destroys every stored ad and empties the map.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.nativead;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrinix.thirdparty.fastjson.JSON;
import com.mivira.flutter.reaper_flutter_plugin.bean.NativeAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

public class NativeViewFactory extends PlatformViewFactory {

    private final String TAG = "NativeViewFactory";

    private EventChannel.EventSink eventSink;
    private Activity activity;

    /**
     * Keyed by the bean's unique key rather than Flutter's view id, so two widgets with the same
     * key get the same view object.
     */
    private Map<Integer, NativeView> nativeViewMap;


    public NativeViewFactory() {
        super(StandardMessageCodec.INSTANCE);
        DemoLog.i(TAG, "NativeViewFactory construct");
        nativeViewMap = new HashMap<>();
    }

    @NonNull
    @Override
    public PlatformView create(@NonNull Context context, int id, @Nullable Object o) {
        if (activity == null) {
            DemoLog.i(TAG, "activity == null");
            return null;
        }
        // The argument is cast to String, so it must arrive as a JSON string.
        String createParams = (String) o;
        NativeAdBean nativeAdBean = JSON.parseObject(createParams, NativeAdBean.class);
        // When parsing yields no bean the key stays 0, so such calls share the entry for key 0 and
        // build a view with a null bean.
        int uniqueKey = 0;
        if (nativeAdBean != null) {
            uniqueKey = nativeAdBean.getUniqueKey();
        }
        DemoLog.i(TAG, "create uniqueKey:" + uniqueKey);
        NativeView nativeView = null;
        // A repeated key returns the stored view as is, without a new ad request, unless it was
        // disposed.
        if (nativeViewMap.containsKey(uniqueKey)) {
            nativeView = nativeViewMap.get(uniqueKey);
            if (nativeView != null && !nativeView.disposed) {
                DemoLog.i(TAG, "hit cached native view");
                return nativeView;
            }
        }
        nativeView = new NativeView(activity, uniqueKey, nativeAdBean, eventSink);
        // Storing the new view overwrites any disposed one held under the same key.
        nativeViewMap.put(uniqueKey, nativeView);
        return nativeView;
    }

    public void setEventSink(EventChannel.EventSink eventSink) {
        DemoLog.i(TAG, "setEventSink");
        this.eventSink = eventSink;
    }

    public void setActivity(Activity activity) {
        DemoLog.i(TAG, "setActivity");
        this.activity = activity;
    }

    public void releaseNativeViewCache() {
        DemoLog.i(TAG, "releaseNativeViewCache");
        if (nativeViewMap != null) {
            for (Map.Entry<Integer, NativeView> entry : nativeViewMap.entrySet()) {
                NativeView value = entry.getValue();
                if (value != null) {
                    value.releaseAd();
                }
            }
            // Once the map is cleared, the next create for any key builds a new view and makes a
            // new request.
            nativeViewMap.clear();
        }
    }

}
