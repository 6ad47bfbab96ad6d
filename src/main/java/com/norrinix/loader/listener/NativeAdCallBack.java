package com.norrinix.loader.listener;

import android.content.Context;
import android.view.View;

import com.norrinix.loader.NativeViewBinder;

/**
 * One native ad as the app handles it: render it into its own layout, then release it.
 */
public interface NativeAdCallBack {

    String getUUID();

    /**
     * Inflates the binder's layout, fills it with the ad and reports the result to the render
     * listener. Returns the view, or null when the ad cannot be rendered.
     */
    View renderAdView(Context context, NativeViewBinder binder, NativeAdRenderListener listener);

    /**
     * The view of the last successful renderAdView, or null.
     */
    View getAdView();

    void destroyNativeAd();
}
