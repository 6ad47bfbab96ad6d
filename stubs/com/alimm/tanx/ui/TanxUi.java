// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.ui;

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

/** Shared plumbing of the stand-in: main-thread posting, ad views and the show dialog. */
final class TanxUi {
    static final String AD = "ad";
    static final String CLOSE = "close";

    private TanxUi() {
    }

    /** Every callback reaches the app through the main looper, never synchronously. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * A FrameLayout described "ad" whose click runs onClick (posted), holding a TextView "close"
     * (described "close") whose click runs onClose (posted).
     */
    static FrameLayout adFrame(Context context, final Runnable onClick, final Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.setContentDescription(AD);
        frame.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setOnClickListener(v -> post(onClick));
        TextView close = new TextView(context);
        close.setText(CLOSE);
        close.setContentDescription(CLOSE);
        close.setOnClickListener(v -> post(onClose));
        frame.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Posts task when view is first attached to a window (at once if it already is). */
    static void onFirstAttach(final View view, final Runnable task) {
        if (view.isAttachedToWindow()) {
            post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(task);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows a dialog whose content is an ad frame: a click on it posts onClick; the "close" view
     * (or back) dismisses it and runs onClose once. Returns false without an activity.
     */
    static boolean showAdDialog(Activity activity, Runnable onClick, final Runnable onClose) {
        if (activity == null) {
            return false;
        }
        final Dialog dialog = new Dialog(activity);
        final boolean[] closed = {false};
        final Runnable close = () -> {
            if (closed[0]) {
                return;
            }
            closed[0] = true;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            onClose.run();
        };
        dialog.setContentView(adFrame(activity, onClick, close));
        dialog.setOnCancelListener(d -> post(close));
        dialog.show();
        return true;
    }
}
