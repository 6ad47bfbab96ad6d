/*
 * A native ad for one placement id, which the app shows in its own layout. The app sets an
 * APNativeViewBinder and then calls bindAdToView with an APAdNativeAdContainer and its clickable
 * views. Clickable views inside the container are handed to the loaded wrap on a later UI pass,
 * and the others get their own click listener. Video wraps get an APAdNativeVideoView, stored in a
 * map keyed by the wrap. notifyVideoStateChanged looks that view up, converts the wrap's state and
 * reports it through the static APAdNativeVideoView.listener. Asset getters and lifecycle methods
 * pass this and an integer to JniLib1741142431.
 */
package com.zalnorex.sdk.ad.nativ;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.ad.APAdType;
import com.zalnorex.sdk.ad.APBaseAD;
import com.zalnorex.sdk.ad.base.WrapADBase;
import com.zalnorex.sdk.ad.base.nativ.APNativeViewBinder;
import com.zalnorex.sdk.ad.base.nativ.AdNativeWrapBase;
import com.zalnorex.sdk.ad.listener.APAdNativeListener;
import com.zalnorex.sdk.ad.listener.APAdNativeVideoViewListener;
import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APAdNative extends APBaseAD {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final APAdNativeListener listener;
    /**
     * Keyed by the wrap object itself, so a lookup relies on that wrap's equals and hashCode.
     * createVideoView is the only shown writer, and notifyVideoStateChanged is the only shown
     * reader.
     */
    private final Map<Object, APAdNativeVideoView> videoViews = new HashMap<>();
    private APNativeViewBinder viewBinder;
    private String deeplinkTitle;
    /**
     * 已经绑定数据到View
     */
    private boolean bound;
    /**
     * Hash code of the last bound container
     */
    private int lastContainerHash = -1;
    private static boolean debuggable = false;

    static {
        // 0x2 equals ApplicationInfo.FLAG_DEBUGGABLE. This runs once, at class load. If the
        // context is unavailable then, or anything throws, debuggable stays false.
        try {
            int KEY_FLAG_DEBUG = 0x00000002;
            ApplicationInfo appInfo = APCore.getContext().getApplicationInfo();
            debuggable = (appInfo.flags & KEY_FLAG_DEBUG) != 0;
        } catch (Throwable e) {
            // Ignore
        }
    }

    public APAdNative(String placementId, APAdNativeListener listener) {
        super(placementId, APAdType.NATIVE);
        this.listener = listener;
    }

    @Override
    public final APAdType getAdType() {
        return APAdType.NATIVE;
    }

    private void onWrapReady(final AdNativeWrapBase wrapBase) {
        JniLib1741142431.cV(this, wrapBase, 797);
    }

    private void onVideoStateChanged(AdNativeWrapBase wrap, APAdNativeVideoView.VideoState state) {
        JniLib1741142431.cV(this, wrap, state, 798);
    }

    private static void logMessage(String logStr) {
        JniLib1741142431.cV(logStr, 799);
    }

    /**
     * Must be set before bindAdToView. Without it, or with a binder that is invalid or has views
     * outside the container, binding logs a message and does nothing.
     */
    public void setViewBinder(APNativeViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    private boolean isReadyToBind() {
        return JniLib1741142431.cZ(this, 800);
    }

    private AdNativeWrapBase getWrap() {
        return (AdNativeWrapBase) JniLib1741142431.cL(this, 801);
    }

    // Static accessors used by the natively implemented callback class
    public static APAdNativeListener getListener(APAdNative ad) {
        return ad.listener;
    }

    public static void dispatchShowAdImpress(APAdNative ad) {
        ad.notifyShowAdImpress();
    }

    public static APNativeViewBinder getViewBinder(APAdNative ad) {
        return ad.viewBinder;
    }

    public static AdNativeWrapBase getNativeWrap(APAdNative ad) {
        return ad.getWrap();
    }

    @Keep
    public void bindAdToView(final APAdNativeAdContainer container, final List<View> clickableViews) {
        // The checks run in a fixed order: container, binder present, binder valid, binder views
        // inside container, repeat bind, clickable views non-empty, wrap loaded. The first check
        // that fails ends the call.
        if (container == null) {
            logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        APNativeViewBinder viewBinder = this.viewBinder;
        if (viewBinder == null) {
            logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!viewBinder.isValid()) {
            logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!this.viewBinder.isAllViewsInContainer(container)) {
            logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // FrameLayout does not override hashCode, so this is normally an identity hash. A
        // different container instance counts as a new bind.
        int containerHash = container.hashCode();
        String tag = TAG;
        LogUtils.d(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + containerHash + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastContainerHash);
        if (containerHash == lastContainerHash && bound) {
            return;
        }
        // An empty list is rejected only after the repeat check, and bound is left unchanged. A
        // null list throws NullPointerException.
        if (clickableViews.size() <= 0) {
            Log.e(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (getWrap() != null) {
            bound = true;
            lastContainerHash = containerHash;
            final List<View> allClickableViews = new ArrayList<>();
            // Views whose parent chain reaches the container go to the wrap. Any other view,
            // including the container itself, gets a separate OnClickListener that forwards to
            // JniLib1741142431.cV.
            for (final View v : clickableViews) {
                if (isDescendantOf(container, v)) {
                    allClickableViews.add(v);
                } else {
                    v.setOnClickListener(new View.OnClickListener() {
                        {
                            JniLib1741142431.cV(this, APAdNative.this, 780);
                        }

                        @Override
                        public final void onClick(View view) {
                            JniLib1741142431.cV(this, view, 779);
                        }
                    });
                }
            }
            // Note: wait for binding view ready.
            container.post(new Runnable() {
                {
                    JniLib1741142431.cV(this, APAdNative.this, allClickableViews, container, 781);
                }

                @Override
                public final void run() {
                    // If no clickable view lies inside the container, the wrap is never bound,
                    // although the container is still recorded as bound.
                    if (allClickableViews.size() > 0) {
                        try {
                            getNativeWrap(APAdNative.this).setViewBinder(getViewBinder(APAdNative.this));
                            getNativeWrap(APAdNative.this).bindAdToView(container, allClickableViews);
                        } catch (Throwable tr) {
                            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), "", tr);
                        }
                    }
                }
            });
        }
    }

    /**
     * The search starts at the parent, so a view is not its own descendant. Example: a button
     * inside a LinearLayout inside the container reaches the LinearLayout, then the container, and
     * returns true. A detached view has a null parent and returns false.
     */
    private static boolean isDescendantOf(View ancestor, View descendant) {
        if (descendant == null || ancestor == null) {
            return false;
        }
        ViewParent parent = descendant.getParent();
        while (parent != null) {
            if (parent == ancestor) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * STARTED and RESUMED both map to Playing, and COMPLETED maps to Stop. Any state not listed
     * maps to Default. Nothing is reported when the wrap has no stored view or when the shared
     * static listener is null.
     */
    public static void notifyVideoStateChanged(APAdNative ad, AdNativeWrapBase wrap, APAdNativeVideoView.VideoState state) {
        if (wrap == null) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Map<Object, APAdNativeVideoView> videoViews = ad.videoViews;
        if (videoViews == null) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        APAdNativeVideoView nativeVideoView = videoViews.get(wrap);
        if (nativeVideoView != null) {
            APAdNativeVideoState videoState;
            switch (state) {
                case BUFFERING:
                    videoState = APAdNativeVideoState.APAdNativeVideoStateBuffering;
                    break;
                case STARTED:
                case RESUMED:
                    videoState = APAdNativeVideoState.APAdNativeVideoStatePlaying;
                    break;
                case PAUSED:
                    videoState = APAdNativeVideoState.APAdNativeVideoStatePause;
                    break;
                case COMPLETED:
                    videoState = APAdNativeVideoState.APAdNativeVideoStateStop;
                    break;
                case FAILED:
                    videoState = APAdNativeVideoState.APAdNativeVideoStateFailed;
                    break;
                default:
                    videoState = APAdNativeVideoState.APAdNativeVideoStateDefault;
                    break;
            }
            APAdNativeVideoViewListener videoViewListener = APAdNativeVideoView.listener;
            if (videoViewListener != null) {
                videoViewListener.onAPAdNativeVideoViewDidChangeState(nativeVideoView, videoState);
                // On COMPLETED the listener gets two calls: the state change first, then
                // DidPlayFinish.
                if (state == APAdNativeVideoView.VideoState.COMPLETED) {
                    APAdNativeVideoView.listener.onAPAdNativeVideoViewDidPlayFinish(nativeVideoView);
                }
            }
        }
    }

    /**
     * Only wraps that report a video ad type get a view, and a repeat call for the same wrap
     * replaces the earlier view. Any Throwable is swallowed, so a failed creation leaves no entry,
     * and later state changes for that wrap are silently dropped.
     */
    public static void createVideoView(final APAdNative ad, AdNativeWrapBase wrap) {
        try {
            if (wrap != null && wrap.isVideoAdType()) {
                Map<Object, APAdNativeVideoView> videoViews = ad.videoViews;
                if (videoViews != null) {
                    videoViews.put(wrap, new APAdNativeVideoView(APCore.getContext(), wrap));
                }
            }
        } catch (Throwable tr) {
            // Ignore
        }
    }

    @Override
    public final void handleError(int adnErrCode) {
        JniLib1741142431.cV(this, adnErrCode, 782);
    }

    @Override
    public final void onAdLoaded(APADIntegrationHandler adSdk, WrapADBase wrapBase) {
        JniLib1741142431.cV(this, adSdk, wrapBase, 783);
    }

    @Override
    public final void close() {
        JniLib1741142431.cV(this, 784);
    }

    @Override
    public void destroy() {
        JniLib1741142431.cV(this, 785);
    }

    @Override
    public final void resume() {
        JniLib1741142431.cV(this, 786);
    }

    public void setDeeplinkTipWithTitle(String tips) {
        JniLib1741142431.cV(this, tips, 796);
    }

    public void onResume() {
        JniLib1741142431.cV(this, 795);
    }

    /**
     * Each asset getter casts the result of JniLib1741142431.cL. A null result passes through,
     * while an object of another type throws ClassCastException.
     */
    public String getAPAdTitle() {
        return (String) JniLib1741142431.cL(this, 793);
    }

    public String getAPAdDescription() {
        return (String) JniLib1741142431.cL(this, 788);
    }

    public String getAPAdActionText() {
        return (String) JniLib1741142431.cL(this, 787);
    }

    public Drawable getAPAdIcon() {
        return (Drawable) JniLib1741142431.cL(this, 789);
    }

    public String getAPAdIconUrl() {
        return (String) JniLib1741142431.cL(this, 790);
    }

    public Drawable getAPAdScreenshot() {
        return (Drawable) JniLib1741142431.cL(this, 791);
    }

    public String getAPAdScreenshotUrl() {
        return (String) JniLib1741142431.cL(this, 792);
    }

    public APAdNativeVideoView getAPAdVideo() {
        return (APAdNativeVideoView) JniLib1741142431.cL(this, 794);
    }

}
