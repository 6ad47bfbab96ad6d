package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norrinix.ActivityUtils;
import com.norrinix.AdInfo;
import com.norrinix.Logger;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.GdtFrameLayout;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

/**
 * Registers a native ad for interaction once its container is first attached to a window, using
 * the Activity found from the container or its parents.
 */
public class KSNativeAdAttachListener implements GdtFrameLayout.AttachedToWindowListener {
    public final KSNativeAdRenderCallBack renderCallBack;
    public final KsNativeAd ksNativeAd;
    public final GdtFrameLayout layout;
    public final Context context;
    public final AdInfo adInfo;
    public final SimpleNativeAdCallBack callBack;
    public final NativeAdListener listener;
    public final List list;
    // Guards against registering again when the container is detached and re-attached.
    public boolean attached;

    public KSNativeAdAttachListener(KSNativeAdRenderCallBack renderCallBack, KsNativeAd ksNativeAd, GdtFrameLayout layout,
                                    Context context, AdInfo adInfo, SimpleNativeAdCallBack callBack,
                                    NativeAdListener listener, List list) {
        this.renderCallBack = renderCallBack;
        this.ksNativeAd = ksNativeAd;
        this.layout = layout;
        this.context = context;
        this.adInfo = adInfo;
        this.callBack = callBack;
        this.listener = listener;
        this.list = list;
    }

    /**
     * attached is set before the lookup, so a container with no Activity is never registered.
     */
    @Override
    public void onAttachedToWindow() {
        if (attached) {
            return;
        }
        attached = true;
        Activity activity = null;
        // The container may be built with the application context, so the parents are tried too.
        for (View view = layout; view != null && activity == null;
             view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            activity = ActivityUtils.getActivity(view);
        }
        if (activity == null) {
            Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd onAttachedToWindow activity not found. uuid: " + adInfo.getUuid());
            return;
        }
        Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd onAttachedToWindow registerInteraction. uuid: " + adInfo.getUuid());
        KSNativeAdRenderCallBack.registerInteractionOf(renderCallBack, activity, context, ksNativeAd, adInfo, callBack,
                listener, layout, list);
    }

    @Override
    public void onDetachedFromWindow() {
    }
}
