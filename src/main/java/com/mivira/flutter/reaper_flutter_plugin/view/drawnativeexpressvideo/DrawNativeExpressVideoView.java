/*
 * Shows a draw-style native express video ad inside a Flutter platform view. The constructor makes
 * a LinearLayout container, gives its own DrawNativeExpressVideoAdManager a listener and requests
 * the ad at once. The listener fills the container on load and empties and collapses it on close.
 * getView hands Flutter the container, and dispose or releaseAd destroys the manager's ad.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.drawnativeexpressvideo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivira.flutter.reaper_flutter_plugin.admanager.DrawNativeExpressVideoAdManager;
import com.mivira.flutter.reaper_flutter_plugin.bean.DrawNativeExpressVideoBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

public class DrawNativeExpressVideoView implements PlatformView {

    private final String TAG = "DrawNativeExpressVideoView";

    @NonNull
    private LinearLayout containerView;
    private DrawNativeExpressVideoAdManager drawNativeExpressVideoAdManager;
    // Set by dispose, which destroys the ad, so the factory builds a new view for the key.
    boolean disposed;

    DrawNativeExpressVideoView(@NonNull Activity context, int id, @Nullable DrawNativeExpressVideoBean bean, EventChannel.EventSink eventSink) {
        DemoLog.i(TAG, "DrawNativeExpressVideoView id = " + id);

        // With no bean the constructor returns before the container or manager exists, so getView
        // returns null and no ad is requested.
        if (bean == null) {
            return;
        }

        // The field is still null here, so every view builds its own manager, and destroying it
        // touches only this view's ad.
        if (drawNativeExpressVideoAdManager == null) {
            drawNativeExpressVideoAdManager = new DrawNativeExpressVideoAdManager(context);
        }

        containerView = new LinearLayout(context);

        drawNativeExpressVideoAdManager.setDrawNativeExpressVideoAdListener(new DrawNativeExpressVideoAdManager.ReaperFlutterDrawNativeExpressVideoListener() {
            @Override
            public void drawNativeExpressVideoClose(int viewId) {
                DemoLog.i(TAG, "drawNativeExpressVideoClose viewId:" + viewId);
                if (containerView == null) {
                    return;
                }
                // Dropping the ad view and setting the height to 0 collapses the container while
                // the platform view itself stays in place.
                containerView.removeAllViews();

                ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
                layoutParams.height = 0;
                containerView.setLayoutParams(layoutParams);
            }

            @Override
            public void drawNativeExpressVideoLoadSuccess(View view) {
                DemoLog.i(TAG, "drawNativeExpressVideoLoadSuccess");
                // A fresh load replaces whatever the container held, so at most one ad view is
                // shown.
                if (containerView != null && view != null) {
                    containerView.removeAllViews();
                    containerView.addView(view);
                    DemoLog.i(TAG, "drawNativeExpressVideoLoadSuccess end");
                }
            }

            @Override
            public void drawNativeExpressVideoLoadFail(String errorMsg) {
                DemoLog.i(TAG, "drawNativeExpressVideoLoadFail:" + errorMsg);
            }
        });

        // The factory passes the bean's unique key as id, not the Flutter view id, so the manager
        // identifies the ad by that key.
        drawNativeExpressVideoAdManager.requestDrawNativeExpressVideoAD(id, bean, eventSink);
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
     * Destroys the ad without setting disposed. The factory calls this for every stored view when
     * it clears its cache, and dispose calls it after marking the view.
     */
    public void releaseAd() {
        if (drawNativeExpressVideoAdManager != null) {
            drawNativeExpressVideoAdManager.destroy();
        }
    }

    /**
     * These four lifecycle hooks only forward to the PlatformView defaults.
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
