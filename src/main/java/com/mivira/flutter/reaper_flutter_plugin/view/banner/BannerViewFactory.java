/*
 * Builds banner platform views from a JSON string argument and caches them by the bean's
 * uniqueKey. setActivity must be called before create, because without an activity no view is
 * made. The event sink is handed to each view when it is built. A cached view is returned again
 * only while it is not disposed; otherwise a new view replaces the entry. releaseBannerViewCache
 * destroys every cached ad and empties the map.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.banner;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrinix.thirdparty.fastjson.JSON;
import com.mivira.flutter.reaper_flutter_plugin.bean.BannerAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches banner views by the bean's uniqueKey, so a platform view created again with the same key
 * reuses the loaded banner instead of requesting a new ad, until that view is disposed.
 */
public class BannerViewFactory extends PlatformViewFactory {
    private final String TAG = "BannerViewFactory";
    /**
     * The map is keyed by uniqueKey rather than the platform view id, so separate platform views
     * with the same key share one entry.
     */
    private Map<Integer, BannerView> bannerViewMap;
    private Activity activity;
    private EventChannel.EventSink eventSink;

    public BannerViewFactory() {
        super(StandardMessageCodec.INSTANCE);
        DemoLog.i(TAG, "BannerViewFactory construct");
        bannerViewMap = new HashMap<>();
    }

    @NonNull
    @Override
    public PlatformView create(@NonNull Context context, int id, @Nullable Object o) {
        if (activity == null) {
            DemoLog.i(TAG, "activity == null");
            // Without an activity nothing is built, and null is returned instead of a view.
            return null;
        }
        // The creation argument is cast to String and parsed as JSON into the bean.
        BannerAdBean bannerAdBean = JSON.parseObject((String) o, BannerAdBean.class);
        // If the bean is null, the key stays 0, so every such request shares the entry under key
        // 0.
        int uniqueKey = 0;
        if (bannerAdBean != null) {
            uniqueKey = bannerAdBean.getUniqueKey();
        }
        DemoLog.i(TAG,"create uniqueKey:" + uniqueKey);
        if (bannerViewMap.containsKey(uniqueKey)) {
            BannerView bannerView = bannerViewMap.get(uniqueKey);
            // A disposed view has already destroyed its ad, so it is skipped and replaced at the
            // put below.
            if (bannerView != null && !bannerView.disposed) {
                DemoLog.i(TAG, "hit cached banner view");
                return bannerView;
            }
        }
        // Each view is given the sink set at this moment, so a later setEventSink call does not
        // reach views already built.
        BannerView bannerView = new BannerView(activity, uniqueKey, bannerAdBean, eventSink);
        bannerViewMap.put(uniqueKey, bannerView);
        return bannerView;
    }

    public void setActivity(Activity activity) {
        DemoLog.i(TAG, "setActivity");
        this.activity = activity;
    }

    public void setEventSink(EventChannel.EventSink eventSink) {
        DemoLog.i(TAG, "setEventSink");
        this.eventSink = eventSink;
    }


    public void releaseBannerViewCache() {
        DemoLog.i(TAG, "releaseBannerViewCache");
        if (bannerViewMap != null) {
            for (Map.Entry<Integer, BannerView> entry : bannerViewMap.entrySet()) {
                BannerView view = entry.getValue();
                if (view != null) {
                    view.releaseAd();
                }
            }
            // Views removed here are not marked disposed, but they can no longer be returned
            // because the map no longer holds them.
            bannerViewMap.clear();
        }
    }
}
