package com.norrinix;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardHelper {
    private static final String TAG = "KeyguardHelper";

    /**
     * Asks to dismiss the lock screen so a finished download's installer can be seen. Only an
     * Activity can ask; with another context (or no lock screen) nothing happens.
     */
    public static void dismissKeyguard(Context context, KeyguardManager.KeyguardDismissCallback callback) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (manager == null || !manager.isKeyguardLocked()) {
            return;
        }
        if (context instanceof Activity) {
            manager.requestDismissKeyguard((Activity) context, callback);
        } else {
            Logger.d(TAG, "dismissKeyguard needs an Activity, context: " + context);
        }
    }
}
