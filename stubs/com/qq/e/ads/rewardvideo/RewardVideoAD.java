// Stand-in for the GDT ad SDK's RewardVideoAD (com.qq.e): plain behaviour for the plug-in's code and tests, no network.
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private Dialog dialog;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    /** Reports load, then video cached. */
    public void loadAD() {
        if (posId == null || posId.isEmpty()) {
            emit(l -> l.onError(new AdError(4001, "posId is empty")));
            return;
        }
        emit(l -> {
            loaded = true;
            shown = false;
            l.onADLoad();
        });
        emit(RewardVideoADListener::onVideoCached);
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    /** Shows the dialog, then reports show, exposure, video complete and the reward. */
    public void showAD() {
        if (!isValid()) {
            emit(l -> l.onError(new AdError(4011, "ad not loaded or already shown")));
            return;
        }
        shown = true;
        FrameLayout view = new FrameLayout(context);
        view.setContentDescription("ad");
        view.setOnClickListener(v -> emit(RewardVideoADListener::onADClick));
        TextView close = new TextView(context);
        close.setText("close");
        close.setContentDescription("close");
        close.setOnClickListener(v -> close());
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", UUID.randomUUID().toString());
        if (options != null && options.userId != null) {
            reward.put("userId", options.userId);
        }
        if (options != null && options.customData != null) {
            reward.put("customData", options.customData);
        }
        emit(RewardVideoADListener::onADShow);
        emit(RewardVideoADListener::onADExpose);
        emit(RewardVideoADListener::onVideoComplete);
        emit(l -> l.onReward(reward));
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            emit(RewardVideoADListener::onADClose);
        }
    }

    private void emit(Consumer<RewardVideoADListener> call) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> call.accept(listener));
        }
    }
}
