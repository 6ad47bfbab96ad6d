/*
 * Shows an express feed ad inside a Flutter platform view and sizes its container to the ad's
 * rendered height. The constructor creates the container, gives its own ExpressFeedAdManager a
 * listener and requests the ad. On load the ad view goes into the container, and a global layout
 * listener waits for a real height. It then reports that height in dp to Flutter through the event
 * sink and sets the container to the same height in pixels. On close the container is emptied and
 * collapsed to 0. dispose and releaseAd destroy the manager's ad.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.expressfeed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivira.flutter.reaper_flutter_plugin.admanager.ExpressFeedAdManager;
import com.mivira.flutter.reaper_flutter_plugin.bean.ExpressFeedAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;
import com.mivira.flutter.reaper_flutter_plugin.utils.DeviceUtils;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import org.json.JSONObject;

public class ExpressFeedView implements PlatformView {

    private final String TAG = "ExpressFeedView";

    @NonNull
    private LinearLayout containerView;
    private ExpressFeedAdManager expressFeedAdManager;
    // Set by dispose, which destroys the ad, so the factory builds a new view for the key.
    boolean disposed;

    /**
     * A null bean leaves this view with an empty container and no ad manager, and no ad is requested.
     */
    ExpressFeedView(@NonNull Activity context, int id, @Nullable ExpressFeedAdBean expressFeedAdBean, EventChannel.EventSink eventSink) {
        DemoLog.i(TAG, "NativeView id = " + id);

        if (expressFeedAdBean == null) {
            containerView = new LinearLayout(context);
            return;
        }

        // The field is still null here, so each view gets its own manager.
        if (expressFeedAdManager == null) {
            expressFeedAdManager = new ExpressFeedAdManager(context);
        }

        containerView = new LinearLayout(context);

        expressFeedAdManager.setExpressFeedAdListener(new ExpressFeedAdManager.ReaperFlutterExpressFeedListener() {

            @Override
            public void expressFeedAdClose(int viewId) {
                DemoLog.i(TAG, "expressFeedAdClose viewId:" + viewId);
                if (containerView == null) {
                    return;
                }
                // Removing the ad and setting the height to 0 collapses the slot without removing
                // the platform view.
                containerView.removeAllViews();

                ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
                layoutParams.height = 0;
                containerView.setLayoutParams(layoutParams);
            }

            @Override
            public void expressFeedAdLoadFail(String errorMsg) {
                DemoLog.i(TAG, "expressFeedAdLoadFail:" + errorMsg);
            }

            @Override
            public void expressFeedAdLoadSuccess(View view) {
                DemoLog.i(TAG, "expressFeedAdLoadSuccess");
                if (containerView != null && view != null) {
                    // The listener is added before the view joins the container, so the first
                    // layout after addView is observed.
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            int width = view.getWidth();
                            int height = view.getHeight();
                            DemoLog.i(TAG, "expressFeedAdLoadSuccess width:" + width + ",height:" + height);

                            // A height of 0 or 1 pixel means the ad has not laid out yet, so the
                            // listener stays registered and waits for a later pass. A height of
                            // 400 pixels goes on to be reported and applied.
                            if (height > 1) {
                                try {
                                    //单位dp
                                    int containerHeight = DeviceUtils.px2dp(context, height);

                                    JSONObject jObject = new JSONObject();
                                    jObject.put("method", "onContainerSizeChanged");
                                    // id here is the bean's unique key passed by the factory, so
                                    // Flutter matches the size event by that key.
                                    jObject.put("view_id", id);
                                    jObject.put("container_height", containerHeight);
                                    jObject.put("ad_type", "type_express_feed");
                                    String data = jObject.toString();
                                    eventSink.success(data);
                                } catch (Throwable e) {
                                    DemoLog.i(TAG, "expressFeedAdLoadSuccess error:" + e.getMessage());
                                }

                                // The container is set to the same pixel height the ad view
                                // reported.
                                ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
                                layoutParams.height = height;
                                containerView.setLayoutParams(layoutParams);

                                // Removing the listener after the first real height means later
                                // relayouts are neither reported nor applied.
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                DemoLog.i(TAG, "expressFeedAdLoadSuccess height:" + height);
                            }
                        }
                    });

                    // Any earlier ad view is dropped, so the container holds only the new one.
                    containerView.removeAllViews();
                    containerView.addView(view);
                    DemoLog.i(TAG, "expressFeedAdLoadSuccess end");
                }
            }

        });
        expressFeedAdManager.requestExpressFeedAd(id, expressFeedAdBean, eventSink);
    }

    @NonNull
    @Override
    public View getView() {
        return containerView;
    }

    @Override
    public void dispose() {
        disposed = true;
        DemoLog.i(TAG, "dispose");
        releaseAd();
    }

    /**
     * Destroys the ad without setting disposed. The factory calls this on each stored view when
     * clearing its cache, and dispose calls it after marking the view.
     */
    public void releaseAd() {
        if (expressFeedAdManager != null) {
            expressFeedAdManager.destroy();
        }
    }

    /**
     * These lifecycle hooks only forward to the PlatformView defaults.
     */
    @Override
    public void onFlutterViewAttached(@NonNull View flutterView) {
        PlatformView.super.onFlutterViewAttached(flutterView);
    }

    @Override
    public void onFlutterViewDetached() {
        PlatformView.super.onFlutterViewDetached();
    }

    @Override
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }
}
