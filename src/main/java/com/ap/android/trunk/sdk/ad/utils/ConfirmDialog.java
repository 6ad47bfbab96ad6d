package com.ap.android.trunk.sdk.ad.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class ConfirmDialog {

    /**
     * Shows a yes/no dialog over the activity; each button calls its listener with the button's view.
     */
    public static void show(Activity activity, String message, final View.OnClickListener ok, final View.OnClickListener cancel) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).create();
        DialogInterface.OnClickListener onClick = (d, which) -> {
            View.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? ok : cancel;
            if (listener != null) {
                listener.onClick(dialog.getButton(which));
            }
        };
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(android.R.string.ok), onClick);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(android.R.string.cancel), onClick);
        dialog.show();
    }
}
