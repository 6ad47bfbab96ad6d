package com.norrinix;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /**
     * Download notifications are shown only when the app may post notifications.
     */
    public static boolean isShowNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }
}
