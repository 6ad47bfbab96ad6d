package com.norrinix;

import android.content.Context;

/**
 * How app-install ads may download. No server configuration reaches the loader, so these are the
 * fixed defaults.
 */
public class DownloadConfig {

    /**
     * The SDK may show its download notification when the app may post notifications.
     */
    public static boolean isAllowShowNotify(Context context) {
        return NotificationUtils.isShowNotification(context);
    }

    /**
     * "NOWIFI_ON": downloads start without asking on Wi-Fi only; elsewhere the user confirms.
     */
    public static String getDirectDownloadNetworkType(Context context) {
        return "NOWIFI_ON";
    }
}
