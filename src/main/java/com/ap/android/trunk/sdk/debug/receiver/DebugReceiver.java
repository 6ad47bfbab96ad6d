/*
 * Reacts to broadcast intents whose data URI carries a scheme and a host. Depending on the scheme,
 * it shows a full-screen overlay window with the current configuration, switches logging on or
 * off, or opens APCoreDebugActivity. onReceive drops bursts of broadcasts, stores the context in a
 * field, and then dispatches on the scheme. showDebugOverlay and its click handlers read that
 * stored context, so they rely on onReceive having set it first. On Android 6.0 and later, the
 * overlay needs draw-over-apps permission; if it is missing, the user is sent to a settings screen
 * instead.
 */
package com.ap.android.trunk.sdk.debug.receiver;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.utils.APConfig;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.debug.activity.APCoreDebugActivity;

public class DebugReceiver extends BroadcastReceiver {
    private static final String TAG = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Static, so the debounce holds across receiver instances, since the system may create a new
     * receiver object for each broadcast. It holds the wall-clock milliseconds of the last
     * accepted broadcast and is 0 until the first one.
     */
    public static long lastReceiveTime = 0L;
    /**
     * Set by onReceive before any dispatch. The overlay code and its click listeners read it
     * later.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check below also accepts a time earlier than the stored one, so a clock set
        // backwards does not block broadcasts. For example, with 10000 stored, a broadcast at
        // 10300 is dropped and one at 10500 is accepted.
        long currentTime = System.currentTimeMillis();
		// ignore broadcasts arriving within 500 ms of the previous one
		if (currentTime < lastReceiveTime || currentTime - lastReceiveTime >= 500) {
			// Only accepted broadcasts move the window. With a broadcast every 300 ms starting at
			// 0, the one at 300 is dropped and the one at 600 is accepted, because 600 - 0 >= 500.
			lastReceiveTime = currentTime;
			Log.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + intent.getData());
			this.context = context;
			Uri data = intent.getData();
			// A broadcast without a data URI or scheme is ignored, but it still starts a new 500
			// ms window because the time is already stored.
			if (data == null || data.getScheme() == null) {
				return;
			}
			// The host part is the payload: it is either the text shown in the overlay or the
			// value compared to pick the log state.
			String content = data.getHost();
			String scheme = data.getScheme();
			if (scheme.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
				// Overlay windows need draw-over-apps permission from API 23. Without it, a toast
				// is shown and the settings screen for this package is opened, and nothing is
				// drawn for this broadcast. It must be sent again after the permission is granted.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
					// 申请授权
					Toast.makeText(context, StringFog.a(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
					intent = new Intent(StringFog.a(new byte[]{}, new byte[]{}), Uri.parse
							(StringFog.a(new byte[]{}, new byte[]{}) + context.getPackageName()));
					CoreUtils.startActivity(context, intent);
				} else {
					showDebugOverlay(content);
				}
			}

			// Only one exact host value turns logging on; every other host turns it off.
			if (scheme.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
				if (content.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
					LogUtils.logSwitch(true);
				} else {
					LogUtils.logSwitch(false);
				}
			}

			// The three scheme checks are separate ifs, not else-ifs, so each one is tested for
			// every accepted broadcast.
			if (scheme.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
				intent = new Intent(context, APCoreDebugActivity.class);
				CoreUtils.startActivity(context, intent);
			}
		}
    }

    private void startDebugActivity() {
        Intent intent = new Intent(context, APCoreDebugActivity.class);
        CoreUtils.startActivity(context, intent);
    }

    private void handleIntent(Context context, Intent intent) {
		Log.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + intent.getData());
		this.context = context;
		Uri data = intent.getData();
		if (data == null || data.getScheme() == null) {
			return;
		}
		String content = data.getHost();
		String scheme = data.getScheme();
		if (scheme.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
				// 申请授权
				Toast.makeText(context, StringFog.a(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
				intent = new Intent(StringFog.a(new byte[]{}, new byte[]{}), Uri.parse
						(StringFog.a(new byte[]{}, new byte[]{}) + context.getPackageName()));
				CoreUtils.startActivity(context, intent);
			} else {
				showDebugOverlay(content);
			}
		}

		if (scheme.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
			if (content.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
				LogUtils.logSwitch(true);
			} else {
				LogUtils.logSwitch(false);
			}
		}

		if (scheme.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
			intent = new Intent(context, APCoreDebugActivity.class);
			CoreUtils.startActivity(context, intent);
		}
    }

    private static void setLogSwitch(String switchValue) {
        if (switchValue.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
            LogUtils.logSwitch(true);
        } else {
            LogUtils.logSwitch(false);
        }
    }

    /**
     * Puts the string form of the full configuration object on the clipboard, labelled with the
     * host text. It uses the context stored by onReceive.
     */
    private void copyConfigToClipboard(String content, APConfig config) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringFog.a(new byte[]{},
                new byte[]{}));
        ClipData clip = ClipData.newPlainText(content, config.getConfigObject().toString());
        clipboard.setPrimaryClip(clip);
    }

    private void showDebugWindowIfPermitted(String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            // 申请授权
            Toast.makeText(context, StringFog.a(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(StringFog.a(new byte[]{}, new byte[]{}), Uri.parse(StringFog
                    .a(new byte[]{}, new byte[]{}) + context.getPackageName()));
            CoreUtils.startActivity(context, intent);
        } else {
            showDebugOverlay(content);
        }
    }

    /**
     * Inflates a layout whose view ids are resolved by name at runtime through IdentifierGetter.
     * It fills the views, wires the click handlers and adds the view as a window. The caller must
     * already have confirmed overlay permission, as onReceive does.
     */
    private void showDebugOverlay(final String content) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(StringFog.a(new byte[]{},
                new byte[]{}));
        final View floatView = View.inflate(context, IdentifierGetter.getLayoutIdentifier(context,
                StringFog.a(new byte[]{}, new byte[]{})), null);

        final Button btn_close = (Button) floatView.findViewById(IdentifierGetter.getIDIdentifier(context,
                StringFog.a(new byte[]{}, new byte[]{})));
        final Button btn_copy = (Button) floatView.findViewById(IdentifierGetter.getIDIdentifier(context,
                StringFog.a(new byte[]{}, new byte[]{})));
        final TextView tv_config = (TextView) floatView.findViewById(IdentifierGetter.getIDIdentifier(context,
                StringFog.a(new byte[]{}, new byte[]{})));
        TextView tv_sid = (TextView) floatView.findViewById(IdentifierGetter.getIDIdentifier(context,
                StringFog.a(new byte[]{}, new byte[]{})));

        tv_sid.setText(content);
        // When the configuration is empty, the text view shows a message built around the host
        // text instead of the configuration dump.
        final APConfig config = APConfigManager.getInstance().getConfig();
        if (config.isNotEmpty()) {
            tv_config.setText(config.toString());
        } else {
            tv_config.setText(StringFog.a(new byte[]{}, new byte[]{}) + content +
                    StringFog.a(new byte[]{}, new byte[]{}));
        }

        // The window stays on screen until this button or the copy button removes it. Each call
        // adds a separate window.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeView(floatView);
            }
        });

        // Copying also starts an activity from an intent with a fixed action and URI, then removes
        // the overlay. Tapping the config text below only copies and leaves the window open.
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyConfigToClipboard(content, config);

                Intent intent = new Intent();
                intent.setAction(StringFog.a(new byte[]{}, new byte[]{}));
                intent.setData(Uri.parse(StringFog.a(new byte[]{}, new byte[]{})));
                CoreUtils.startActivity(context, intent);

                windowManager.removeView(floatView);
            }
        });

        tv_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyConfigToClipboard(content, config);
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // From API 26, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        windowManager.addView(floatView, params);
    }
}
