/*
 * Hosts a draw-feed video ad in a Flutter platform view. The constructor inflates a page layout,
 * finds the FrameLayout with id video_layout in it, hands that frame to a
 * NativeDrawFeedVideoAdManager, registers a listener and then requests the ad, using the bean's
 * unique key that the factory passes as id. The listener does not add any view to the page:
 * success, failure and close are only logged, and the ad's place is the frame the manager was
 * given. getView returns the inflated page. dispose marks the view and destroys the ad through
 * releaseAd, which the factory also calls when clearing its cache.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.nativedrawfeedvideo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivira.flutter.reaper_flutter_plugin.R;
import com.mivira.flutter.reaper_flutter_plugin.admanager.NativeDrawFeedVideoAdManager;
import com.mivira.flutter.reaper_flutter_plugin.bean.NativeDrawFeedVideoBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

public class NativeDrawFeedVideoView implements PlatformView {

    private final String TAG = "NativeDrawFeedVideoView";

    /**
     * Root of the inflated page; it stays null when the bean is null.
     */
    @NonNull
    private ViewGroup containerView;
    private NativeDrawFeedVideoAdManager nativeDrawFeedVideoAdManager;
    // Set by dispose, which destroys the ad, so the factory builds a new view for the key.
    boolean disposed;

    /**
     * With a null bean the constructor returns at once: no layout, manager or request.
     */
    NativeDrawFeedVideoView(@NonNull Activity activity, int id, @Nullable NativeDrawFeedVideoBean nativeDrawFeedVideoBean,
                            EventChannel.EventSink eventSink) {
        DemoLog.i(TAG, "DrawNativeExpressVideoView id = " + id);
        if (nativeDrawFeedVideoBean == null) {
            return;
        }

        // A bean layout id of 0 or -1 selects reaper_flutter_native_draw_page_view; any positive
        // id is inflated as given.
        int drawFeedVideoPageLayoutId = nativeDrawFeedVideoBean.getDrawFeedPageLayoutId();
        if (drawFeedVideoPageLayoutId <= 0) {
            drawFeedVideoPageLayoutId = R.layout.reaper_flutter_native_draw_page_view;
        }

        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // here.
        containerView = (ViewGroup) LayoutInflater.from(activity).inflate(drawFeedVideoPageLayoutId, null);
        // A custom page layout needs a FrameLayout with this id, because the manager receives
        // whatever this lookup returns.
        FrameLayout videoContainer = containerView.findViewById(R.id.video_layout);

        if (nativeDrawFeedVideoAdManager == null) {
            nativeDrawFeedVideoAdManager = new NativeDrawFeedVideoAdManager(activity, videoContainer);
        }
        nativeDrawFeedVideoAdManager.setNativeDrawFeedVideoAdListener(new NativeDrawFeedVideoAdManager.ReaperFlutterNativeDrawFeedVideoListener() {

            @Override
            public void nativeDrawFeedVideoLoadSuccess(View nativeAdView) {
                DemoLog.i(TAG, "nativeDrawFeedVideoLoadSuccess");
                // Only logs; the manager was handed the video frame at construction, so nothing is
                // attached to containerView here.
                if (containerView != null && nativeAdView != null) {
                    DemoLog.i(TAG, "nativeDrawFeedVideoLoadSuccess end");
                }
            }

            @Override
            public void nativeDrawFeedVideoLoadFail(String errorMsg) {
                DemoLog.i(TAG, "nativeDrawFeedVideoLoadFail:" + errorMsg);
            }

            @Override
            public void nativeDrawFeedVideoClose(int viewId) {
                DemoLog.i(TAG, "nativeDrawFeedVideoClose viewId:" + viewId);
            }

        });
        // Called last so the listener is in place before any result comes back.
        nativeDrawFeedVideoAdManager.requestNativeDrawFeedVideoAD(id, nativeDrawFeedVideoBean, eventSink);

    }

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

    @Override
    public void onFlutterViewAttached(View flutterView) {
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

    /**
     * Public so the factory's cache clear can destroy the ad; it leaves disposed unset and does
     * nothing when no manager was created.
     */
    public void releaseAd() {
        if (nativeDrawFeedVideoAdManager != null) {
            nativeDrawFeedVideoAdManager.destroy();
        }
    }

}
