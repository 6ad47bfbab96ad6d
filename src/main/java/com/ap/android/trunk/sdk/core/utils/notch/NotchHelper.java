package com.ap.android.trunk.sdk.core.utils.notch;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/** Full-screen windows that either lay out into the display cutout (notch) or keep clear of it. */
public class NotchHelper {

    private static final NotchHelper INSTANCE = new NotchHelper();

    public static NotchHelper getInstance() {
        return INSTANCE;
    }

    public static void fitDialog(Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            apply(dialog.getWindow(), true);
        }
    }

    /** Full screen, the content drawn into the status bar's cutout area; {@code done} runs after. */
    public void setUseStatus(Activity activity, Runnable done) {
        set(activity, true, done);
    }

    /** Full screen, the content kept clear of the cutout. */
    public void setDontUseStatus(Activity activity, Runnable done) {
        set(activity, false, done);
    }

    private static void set(Activity activity, boolean useCutout, Runnable done) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        apply(activity.getWindow(), useCutout);
        if (done != null) {
            done.run();
        }
    }

    private static void apply(Window window, boolean useCutout) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = useCutout ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            window.setAttributes(lp);
        }
    }
}
