/*
 * Hosts a stream ad inside a FrameLayout that Flutter embeds as a platform view. When a bean is
 * given, the constructor creates a StreamAdManager, registers a listener and then requests the ad.
 * On load success the listener puts the ad view into the container, while close and failure are
 * only logged. dispose marks the view and calls releaseAd, which destroys the manager, and the
 * factory also calls releaseAd directly when it clears its cache.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.stream;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivira.flutter.reaper_flutter_plugin.admanager.StreamAdManager;
import com.mivira.flutter.reaper_flutter_plugin.bean.StreamAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

public class StreamView implements PlatformView {
    private final String TAG = "StreamView";
    /**
     * Assigned on both constructor paths, so getView has a view to return even for a null bean,
     * which gets an empty container and no ad request.
     */
    @NonNull
    private FrameLayout containerView;
    /**
     * Stays null when the bean is null, which is why releaseAd checks it.
     */
    private StreamAdManager streamAdManager;
    // Set by dispose, which destroys the ad, so the factory builds a new view for the key.
    boolean disposed;

    public StreamView(@NonNull Activity activity, int id, @Nullable StreamAdBean streamAdBean, final EventChannel.EventSink eventSink) {
        DemoLog.i(TAG, "NativeView id = " + id);
        if (streamAdBean == null) {
            containerView = new FrameLayout(activity);
            return;
        }
        //加载广告
        if (streamAdManager == null) {
            //用于管理AdSdk
            streamAdManager = new StreamAdManager(activity);
        }
        //用于包装广告view
        containerView = new FrameLayout(activity);
        //设置监听
        streamAdManager.setStreamAdListener(new StreamAdManager.ReaperFlutterStreamListener() {
            @Override
            public void streamAdClose(int id) {
                DemoLog.i(TAG, "streamAdClose viewId:" + id);
            }

            @Override
            public void streamAdLoadFail(String error) {
                DemoLog.i(TAG, "streamAdLoadFail:" + error);
            }

            @Override
            public void streamAdLoadSuccess(View view) {
                DemoLog.i(TAG, "streamAdLoadSuccess");
                // Old children are removed first, so a repeated success replaces the ad view
                // instead of stacking a second one.
                if (containerView != null && view != null) {
                    //将广告view添加到containerView容器里，将展示出来
                    containerView.removeAllViews();
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    containerView.addView(view, layoutParams);
                }
            }
        });
        //请求广告,id不是视图id
        streamAdManager.requestStreamAd(id, streamAdBean, eventSink);
    }

    @Override
    public void dispose() {
        // Set before releasing, so the factory's cache check treats this view as stale from here
        // on.
        disposed = true;
        DemoLog.i(TAG, "dispose");
        //生命周期结束，释放广告
        releaseAd();
    }

    @Override
    public View getView() {
        return containerView;
    }

    public void releaseAd() {
        if (streamAdManager != null) {
            streamAdManager.destroy();
        }
    }
}
