/*
 * Posts a persistent notification that opens APCoreDebugActivity when tapped, with text built from
 * the host package's description. showDebugNotification sets up a channel on Android O and later,
 * then builds and posts the notification under a fixed ID. The constructor and
 * registerCoreDebugReceiver pass to JniLib1741142431.
 */
package com.zalnorex.sdk.debug;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;

import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.core.utils.PackageUtils;
import com.zalnorex.sdk.debug.activity.APCoreDebugActivity;
import com.zalnorex.sdk.others.strings.StringDecoder;
import com.fort.andJni.JniLib1741142431;

@Keep public class DebugUtils {

  private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

  private static final String NOTIFICATION_CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

  private static final String NOTIFICATION_CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

  /**
   * Serves as both the notification ID and the PendingIntent request code, so each call replaces
   * the same notification and updates the same PendingIntent instead of stacking new ones.
   */
  private static final int DEBUG_NOTIFICATION_ID = 72938;

  public static void showDebugNotification() {
    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    NotificationManager manager = (NotificationManager) APCore.getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Channels exist only from API 26. Creating one again with an existing ID does not duplicate
    // it, so repeated calls are fine. The channel ID is passed as both the ID and the visible
    // name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(
          NOTIFICATION_CHANNEL_ID,
          NOTIFICATION_CHANNEL_ID,
          NotificationManager.IMPORTANCE_DEFAULT);
      // Sound and vibration are cleared on the channel, so the notification posts silently despite
      // its default importance.
      channel.setSound(null, null);
      channel.setVibrationPattern(null);
      manager.createNotificationChannel(channel);
    }
    Notification.Builder builder;
    // On O and later, the builder must name the channel or the notification is not shown. Older
    // versions use the constructor that takes only a context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder = new Notification.Builder(APCore.getContext(), NOTIFICATION_CHANNEL_ID);
    } else {
      builder = new Notification.Builder(APCore.getContext());
    }
    builder.setContentTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
        .setContentText(
            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                PackageUtils.getPackageDescription(APCore.getContext(), APCore.getContext().getPackageName()))
        .setSmallIcon(android.R.drawable.ic_menu_info_details);
    // Being ongoing and not auto-cancelled, the notification cannot be swiped away and stays after
    // being tapped.
    builder.setOngoing(true);
    builder.setAutoCancel(false);

    // 处理点击事件
    Intent intent = new Intent(APCore.getContext(), APCoreDebugActivity.class);
    // NEW_TASK is required because the activity is started from a non-activity context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // FLAG_IMMUTABLE exists only from API 23, so it is added only there. Android 12 and later
    // reject PendingIntents that lack a mutability flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      builder.setContentIntent(PendingIntent.getActivity(APCore.getContext(), DEBUG_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    } else {
      builder.setContentIntent(PendingIntent.getActivity(APCore.getContext(), DEBUG_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    Notification notification = builder.build();
    manager.notify(DEBUG_NOTIFICATION_ID, notification);
  }

  public DebugUtils() {
    JniLib1741142431.cV(this, 3605);
  }

  public static void registerCoreDebugReceiver() {
    JniLib1741142431.cV(3606);
  }
}
