package com.ap.android.trunk.sdk.ad.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.activity.APInterstitialActivity;
import com.ap.android.trunk.sdk.ad.api.splash.SplashAssistant;
import com.ap.android.trunk.sdk.ad.nativ.NativeAdParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents native material as an interstitial in {@link APInterstitialActivity}, with a close button.
 */
public class InterstitialAdShower {
    private final Activity activity;
    private final String id;

    public InterstitialAdShower(Activity activity, String placementId, String slotId) {
        this.activity = activity;
        this.id = slotId + placementId + hashCode();
    }

    public void show(NativeAdParams params, final InterstitialAdListener listener) {
        View adView = activity == null ? null : new SplashAssistant(activity, params, null, -1, -1).createView();
        if (adView == null) {
            listener.onExposureFailed("no activity or no material");
            return;
        }
        FrameLayout container = new FrameLayout(activity);
        container.setBackgroundColor(Color.BLACK);
        container.addView(adView);
        TextView close = new TextView(activity);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> {
            APInterstitialActivity.dismiss(id);
            listener.onClose(null);
        });
        container.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        listener.onBindView(container, clickViews);
        APInterstitialActivity.startWithView(activity, id, container);
        listener.onShow(container);
    }
}
