// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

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
final class KsUi {
    static final String AD = "ad";
    static final String CLOSE = "close";

    private KsUi() {
    }

    /** Every callback reaches the app through the main looper, never synchronously. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * A FrameLayout described "ad" whose click runs onClick (posted). With onClose, it holds a
     * TextView "close" (described "close") whose click runs onClose (posted).
     */
    static FrameLayout adFrame(Context context, final Runnable onClick, final Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.setContentDescription(AD);
        frame.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    post(onClick);
                }
            }
        });
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText(CLOSE);
            close.setContentDescription(CLOSE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    post(onClose);
                }
            });
            frame.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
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
     * (or back/cancel) dismisses it and posts onClose once. Returns null without an activity.
     */
    static Dialog showAdDialog(Activity activity, Runnable onClick, final Runnable onClose) {
        if (activity == null) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        final boolean[] closed = {false};
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                if (closed[0]) {
                    return;
                }
                closed[0] = true;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (onClose != null) {
                    onClose.run();
                }
            }
        };
        FrameLayout frame = adFrame(activity, onClick, close);
        dialog.setContentView(frame);
        dialog.setOnCancelListener(d -> post(close));
        dialog.show();
        return dialog;
    }
}
