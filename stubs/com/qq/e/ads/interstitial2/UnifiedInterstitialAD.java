// Stand-in for the GDT ad SDK's UnifiedInterstitialAD (com.qq.e): plain behaviour for the plug-in's code and tests, no network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Accepted and ignored: the stand-in plays no video, so there are no media events. */
    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    /** Accepted and ignored: the stand-in plays no video. */
    public void setVideoOption(VideoOption option) {
    }

    /** Reports receive, video cached and render success, in that order. */
    public void loadAD() {
        if (posId == null || posId.isEmpty()) {
            emit(l -> l.onNoAD(new AdError(4001, "posId is empty")));
            return;
        }
        emit(l -> {
            loaded = true;
            shown = false;
            l.onADReceive();
        });
        emit(UnifiedInterstitialADListener::onVideoCached);
        emit(UnifiedInterstitialADListener::onRenderSuccess);
    }

    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void show() {
        if (!isValid()) {
            emit(l -> l.onNoAD(new AdError(4011, "ad not loaded or already shown")));
            return;
        }
        shown = true;
        FrameLayout view = new FrameLayout(activity);
        view.setContentDescription("ad");
        view.setOnClickListener(v -> emit(UnifiedInterstitialADListener::onADClicked));
        TextView close = new TextView(activity);
        close.setText("close");
        close.setContentDescription("close");
        close.setOnClickListener(v -> close());
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        emit(UnifiedInterstitialADListener::onADOpened);
        emit(UnifiedInterstitialADListener::onADExposure);
    }

    public void destroy() {
        dismiss();
        destroyed = true;
    }

    private boolean dismiss() {
        if (dialog == null) {
            return false;
        }
        dialog.dismiss();
        dialog = null;
        return true;
    }

    private void close() {
        if (dismiss()) {
            emit(UnifiedInterstitialADListener::onADClosed);
        }
    }

    private void emit(Consumer<UnifiedInterstitialADListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                call.accept(listener);
            }
        });
    }
}
