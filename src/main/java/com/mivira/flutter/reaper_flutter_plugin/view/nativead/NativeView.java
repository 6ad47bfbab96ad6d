/*
 * Hosts one native ad inside a Flutter platform view. The constructor builds a rounded-corner
 * container, registers a listener on a NativeAdManager and then asks the manager to request the
 * ad, keyed by the id it was given. When the manager reports a loaded ad view, the listener makes
 * that view the container's only child, so getView hands back the same container before and after
 * the ad arrives. Load failures and close events are only logged. Both dispose and releaseAd pass
 * teardown to the manager's destroy.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.nativead;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivira.flutter.reaper_flutter_plugin.admanager.NativeAdManager;
import com.mivira.flutter.reaper_flutter_plugin.bean.NativeAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;
import com.mivira.flutter.reaper_flutter_plugin.view.RoundedCornerLayout;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

public class NativeView implements PlatformView {

    private final String TAG = "NativeView";

    /**
     * Returned by getView; it stays null when the constructor returns early for a null bean.
     */
    @NonNull
    private RoundedCornerLayout containerView;

    private NativeAdManager nativeAdManager;
    // Set by dispose, which destroys the ad, so the factory builds a new view for the key.
    boolean disposed;

    /**
     * The factory passes the bean's unique key as id, not Flutter's view id. With a null bean
     * nothing is created: no manager, no container, no request.
     */
    NativeView(@NonNull Activity activity, int id, @Nullable NativeAdBean nativeAdBean,
               EventChannel.EventSink eventSink) {
        DemoLog.i(TAG, "NativeView id = " + id);
        if (nativeAdBean == null) {
            return;
        }

        if (nativeAdManager == null) {
            nativeAdManager = new NativeAdManager(activity);
        }

        containerView = new RoundedCornerLayout(activity);
        // The bean's corner size goes straight to the layout as its radius.
        int cornerSize = nativeAdBean.getCornerSize();
        DemoLog.i(TAG, "cornerSize = " + cornerSize);
        containerView.setCornerRadius(cornerSize);

        nativeAdManager.setNativeAdListener(new NativeAdManager.ReaperFlutterNativeListener() {

            @Override
            public void nativeAdLoadSuccess(View nativeAdView) {
                DemoLog.i(TAG, "nativeAdLoadSuccess");
                // Clearing first means a repeated success callback leaves only the latest ad view
                // in the container.
                if (containerView != null && nativeAdView != null) {
                    containerView.removeAllViews();
                    containerView.addView(nativeAdView);
                }
            }

            @Override
            public void nativeAdLoadFail(String errorMsg) {
                DemoLog.i(TAG, "nativeAdLoadFail:" + errorMsg);
            }

            @Override
            public void nativeAdClose(int viewId) {
                DemoLog.i(TAG, "nativeAdClose viewId:" + viewId);
            }

        });
        // The request comes after the listener is set, so a result is never reported to a missing
        // listener.
        nativeAdManager.requestNativeAd(id, nativeAdBean, eventSink);
    }

    @Override
    public View getView() {
        return containerView;
    }

    @Override
    public void dispose() {
        disposed = true;
        DemoLog.i(TAG, "dispose");
        // The ad is destroyed as soon as Flutter disposes the view, not when it detaches.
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
     * Public so the factory can free ads when clearing its cache; it leaves disposed unset. It
     * does nothing when the constructor returned before creating a manager.
     */
    public void releaseAd() {
        if (nativeAdManager != null) {
            nativeAdManager.destroy();
        }
    }

}
