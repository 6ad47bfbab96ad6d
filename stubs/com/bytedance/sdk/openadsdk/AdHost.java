// Package-private helper of the CSJ ad SDK stand-in (com.bytedance.sdk.openadsdk): main-thread delivery, the ad view with its "close" child, and the full-screen dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdHost {
    private final Runnable onClick;
    private final Runnable onClose;
    private FrameLayout view;
    private Dialog dialog;
    private boolean destroyed;

    /** onClick and onClose run on the click itself; they post their own callbacks. */
    AdHost(Runnable onClick, Runnable onClose) {
        this.onClick = onClick;
        this.onClose = onClose;
    }

    static void postMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Posts task when view is first attached to a window (at once if it already is). */
    static void onFirstAttach(View view, Runnable task) {
        if (view.isAttachedToWindow()) {
            postMain(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                postMain(task);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Posts r to the main thread; it is dropped if the ad is destroyed by then. */
    void post(Runnable r) {
        postMain(() -> {
            if (!destroyed) {
                r.run();
            }
        });
    }

    FrameLayout view(Context context) {
        if (view == null) {
            view = new FrameLayout(context);
            view.setContentDescription("ad");
            view.setOnClickListener(v -> onClick.run());
            TextView close = new TextView(context);
            close.setText("close");
            close.setContentDescription("close");
            close.setOnClickListener(v -> close());
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return view;
    }

    void showIn(ViewGroup container) {
        FrameLayout v = view(container.getContext());
        hide();
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void showDialog(Activity activity) {
        FrameLayout v = view(activity);
        hide();
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.show();
    }

    /** Dismisses the dialog and detaches the view; returns whether anything was showing. */
    private boolean hide() {
        boolean showing = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            showing = true;
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            showing = true;
        }
        return showing;
    }

    private void close() {
        if (!destroyed && hide()) {
            onClose.run();
        }
    }

    void destroy() {
        hide();
        destroyed = true;
    }
}
