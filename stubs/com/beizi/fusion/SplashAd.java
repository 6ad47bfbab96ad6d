// Stand-in for the BZ ad SDK's SplashAd (com.beizi.fusion): plain behaviour for the plug-in's code and tests, no network.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public class SplashAd {
    private final String adUnitId;
    private final AdListener listener;
    private FrameLayout view;
    private int widthDp;
    private int heightDp;
    private boolean loaded;
    private boolean cancelled;

    /** skipView is accepted and not used: the stand-in's own "close" child closes the ad. */
    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long totalTimeMillis) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        if (adUnitId == null || adUnitId.isEmpty()) {
            emit(l -> l.onAdFailedToLoad(4001));
            return;
        }
        emit(l -> {
            loaded = true;
            l.onAdLoaded();
        });
    }

    /** Adds the ad view, sized as requested at load, to the container and reports it shown. */
    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            emit(l -> l.onAdFailedToLoad(4011));
            return;
        }
        Context context = container.getContext();
        if (view == null) {
            view = new FrameLayout(context);
            view.setContentDescription("ad");
            view.setOnClickListener(v -> emit(AdListener::onAdClicked));
            TextView close = new TextView(context);
            close.setText("close");
            close.setContentDescription("close");
            close.setOnClickListener(v -> close());
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        detach();
        float density = context.getResources().getDisplayMetrics().density;
        container.addView(view, new ViewGroup.LayoutParams(
                widthDp > 0 ? Math.round(widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? Math.round(heightDp * density) : ViewGroup.LayoutParams.MATCH_PARENT));
        emit(AdListener::onAdShown);
    }

    public void cancel(Context context) {
        detach();
        cancelled = true;
    }

    private boolean detach() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            return true;
        }
        return false;
    }

    private void close() {
        if (!cancelled && detach()) {
            emit(AdListener::onAdClosed);
        }
    }

    private void emit(Consumer<AdListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!cancelled && listener != null) {
                call.accept(listener);
            }
        });
    }
}
