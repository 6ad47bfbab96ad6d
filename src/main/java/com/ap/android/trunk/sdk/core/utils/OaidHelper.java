package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.provider.Settings;

public class OaidHelper {

    /** The vendors' OAID service is not in the build: the platform's anonymous per-app id (ANDROID_ID) answers for it. */
    public static String getOaid(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
