/*
 * Shows a full-screen activity with a centred message. It has two modes: a confirm dialog whose
 * two buttons report to a static DialogCallback, and an alert with no buttons that the back key
 * cannot close. The fields that describe the dialog are static and shared by every instance.
 * show() stores the callback before it starts the activity, onCreate reads the mode and message
 * from the intent, and onDestroy clears the shared state. When the screen stops without a button
 * click, onStop finishes the activity.
 */
package com.ap.android.trunk.sdk.ad.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public class APDialogActivity extends Activity {

    private static final int TYPE_CONFIRM = 0;
    private static final int TYPE_ALERT = 1;
    /**
     * Set in onCreate from the intent and read by onBackPressed and finishAlert; because it is
     * static, the most recently created instance decides its value.
     */
    private static int dialogType;
    /**
     * Set to true once a content view is built and back to false in onDestroy, which is all
     * isShowing reports.
     */
    private static boolean showing = false;
    /**
     * Set by show() and cleared in onDestroy; the button handlers read it at click time, so they
     * always use the value current then.
     */
    static APDialogActivity.DialogCallback callback;
    private static Activity activeInstance;
    /**
     * Marks that a button ended the dialog, so onStop does not call finish a second time;
     * onDestroy resets it.
     */
    boolean clicked = false;

    /**
     * Starts the alert mode; unlike show() it leaves the callback untouched.
     */
    private static void startAlert(String string) {
        Intent intent = new Intent(APCore.getContext(), APDialogActivity.class);
        intent.putExtra(StringFog.a(new byte[]{}, new byte[]{}), string);
        intent.putExtra(StringFog.a(new byte[]{}, new byte[]{}), TYPE_ALERT);
        CoreUtils.startActivity(APCore.getContext(), intent);
    }

    /**
     * The callback is stored before the activity starts so the listeners built in onCreate find
     * it; a null callback is allowed and the buttons then only close the dialog.
     */
    public static void show(String string, @Nullable APDialogActivity.DialogCallback callback) {
        APDialogActivity.callback = callback;
        Intent intent = new Intent(APCore.getContext(), APDialogActivity.class);
        intent.putExtra(StringFog.a(new byte[]{}, new byte[]{}), string);
        intent.putExtra(StringFog.a(new byte[]{}, new byte[]{}), TYPE_CONFIRM);
        CoreUtils.startActivity(APCore.getContext(), intent);
    }

    public static boolean isShowing() {
        return showing;
    }

    @Override
    public void onBackPressed() {
        // An alert has no buttons, so ignoring back leaves finishAlert or onStop as the only ways
        // it closes.
        if (dialogType == TYPE_ALERT) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CoreUtils.setFullScreenUseStatus(this);
        super.onCreate(savedInstanceState);
        activeInstance = this;
        String message = getIntent().getStringExtra(StringFog.a(new byte[]{}, new byte[]{}));
        // If the intent carries no mode, the dialog falls back to the confirm layout.
        dialogType = getIntent().getIntExtra(StringFog.a(new byte[]{}, new byte[]{}), TYPE_CONFIRM);
        FrameLayout rootView = new FrameLayout(this);
        // -1 is MATCH_PARENT, so the root fills the whole screen.
        rootView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        rootView.setBackgroundColor(Color.parseColor(StringFog.a(new byte[]{}, new byte[]{})));
        View contentView;
        if (dialogType == TYPE_ALERT) {
            // Layout and view ids come from IdentifierGetter, given a string and this context, not
            // from compile-time constants.
            contentView = getLayoutInflater().inflate(IdentifierGetter.getLayoutIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})), null, false);
            TextView text = (TextView) contentView.findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
            text.setText(message);
            showing = true;
        } else {
            contentView = getLayoutInflater().inflate(IdentifierGetter.getLayoutIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})), null, false);
            TextView text = (TextView) contentView.findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
            View confirm = contentView.findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
            View cancel = contentView.findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
            text.setText(message);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The callback runs before finish(), while the activity is still alive.
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    // Set before finish() so that the onStop which follows skips its own finish.
                    clicked = true;
                    APDialogActivity.this.finish();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    clicked = true;
                    APDialogActivity.this.finish();
                }
            });
            showing = true;
        }

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, only as tall as the content,
        // centred vertically.
        FrameLayout.LayoutParams contentViewLP = new FrameLayout.LayoutParams(-1, -2);
        contentViewLP.gravity = Gravity.CENTER;
        rootView.addView(contentView, contentViewLP);

        setContentView(rootView);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clicked = false;
        showing = false;
        // Dropping the static callback releases whatever the caller passed to show().
        callback = null;
        if (activeInstance != null) {
            activeInstance = null;
        }
    }

    //alert dialog
    private View buildAlertView(final String message) {
        View popView = getLayoutInflater().inflate(IdentifierGetter.getLayoutIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})), null, false);
        TextView text = (TextView) popView.findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        text.setText(message);
        showing = true;
        return popView;
    }

    /**
     * Acts only while an alert is showing, and relies on activeInstance having been set by
     * onCreate.
     */
    private static void finishAlert() {
        if (dialogType == TYPE_ALERT && showing) {
            activeInstance.finish();
        }
    }

    /**
     * Builds the same confirm view and listeners as the confirm branch of onCreate.
     */
    private View buildConfirmView(final String message) {
        View popView = getLayoutInflater().inflate(IdentifierGetter.getLayoutIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})), null, false);
        TextView text = (TextView) popView.findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        View confirm = popView.findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        View cancel = popView.findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        text.setText(message);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
                clicked = true;
                APDialogActivity.this.finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                clicked = true;
                APDialogActivity.this.finish();
            }
        });
        showing = true;
        return popView;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen without pressing a button, for example through the home key or
        // another activity on top, closes the dialog, and in that case neither callback method
        // runs.
        if (!clicked) {
            try {
                finish();
            } catch (Exception e) {
                // A failure is logged and passed to CoreUtils.handleExceptions instead of being
                // thrown.
                LogUtils.w(StringFog.a(new byte[]{}, new byte[]{}), "", e);
                CoreUtils.handleExceptions(e);
            }
        }
    }

    /**
     * Each click on a confirm-mode button calls exactly one of these methods, from its click
     * listener, just before the activity finishes.
     */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

}
