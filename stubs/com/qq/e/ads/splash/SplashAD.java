// Stand-in for the GDT ad SDK's SplashAD (com.qq.e): plain behaviour for the plug-in's code and tests, no network.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public class SplashAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String posId;
    private final SplashADListener listener;
    private FrameLayout view;
    private boolean loaded;
    private boolean shown;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelayMillis) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        if (posId == null || posId.isEmpty()) {
            emit(l -> l.onNoAD(new AdError(4001, "posId is empty")));
            return;
        }
        emit(l -> {
            loaded = true;
            shown = false;
            l.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showFullScreenAd(ViewGroup container) {
        if (!isValid() || container == null) {
            emit(l -> l.onNoAD(new AdError(4011, "ad not loaded or already shown")));
            return;
        }
        shown = true;
        view = new FrameLayout(container.getContext());
        view.setContentDescription("ad");
        view.setOnClickListener(v -> emit(SplashADListener::onADClicked));
        TextView close = new TextView(container.getContext());
        close.setText("close");
        close.setContentDescription("close");
        close.setOnClickListener(v -> close());
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emit(SplashADListener::onADPresent);
        emit(SplashADListener::onADExposure);
    }

    private void close() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            emit(SplashADListener::onADDismissed);
        }
    }

    private void emit(Consumer<SplashADListener> call) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> call.accept(listener));
        }
    }
}
