// Package-private helper of the CSJ ad SDK stand-in (com.bytedance.sdk.openadsdk): the dislike dialog of a native ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * showDislikeDialog shows a dialog with one reason, a TextView described "dislike": its click
 * dismisses the dialog and posts onSelected(0, "dislike", false); back/cancel posts onCancel.
 * onShow is posted when it shows. Without an activity nothing shows.
 */
final class AdDislike implements TTAdDislike {
    static final String REASON = "dislike";

    Activity activity;
    private DislikeInteractionCallback callback;

    @Override
    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showDislikeDialog() {
        if (activity == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        TextView reason = new TextView(activity);
        reason.setText(REASON);
        reason.setContentDescription(REASON);
        reason.setOnClickListener(v -> {
            dialog.dismiss();
            selected(REASON);
        });
        dialog.setContentView(reason);
        dialog.setOnCancelListener(d -> AdHost.postMain(() -> {
            if (callback != null) {
                callback.onCancel();
            }
        }));
        dialog.show();
        AdHost.postMain(() -> {
            if (callback != null) {
                callback.onShow();
            }
        });
    }

    /** Posts onSelected(0, value, false), as the dialog does and as the ad's "close" view does. */
    void selected(String value) {
        AdHost.postMain(() -> {
            if (callback != null) {
                callback.onSelected(0, value, false);
            }
        });
    }
}
