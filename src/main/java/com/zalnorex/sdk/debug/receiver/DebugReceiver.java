/*
 * Broadcast receiver that acts on an intent's data URI. After a 500 ms gate it stores the
 * receiving context, then compares the URI scheme with three decoded strings. Depending on the
 * match, it shows a full-screen overlay window, switches logging on or off, or starts
 * APCoreDebugActivity. The overlay path first checks the draw-over-apps permission; when that is
 * missing, it shows a toast and opens a settings screen instead. showFloatingWindow inflates a
 * layout, fills text views from the host and the config's debug info, and attaches three listeners
 * whose setup and clicks go to JniLib1741142431. The stored context is what the overlay, clipboard
 * and accessor code read, so onReceive must run before them.
 */
package com.zalnorex.sdk.debug.receiver;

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

import com.zalnorex.sdk.core.utils.CoreUtils;
import com.zalnorex.sdk.core.utils.IdentifierGetter;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.core.utils.config.APConfigManager;
import com.zalnorex.sdk.debug.activity.APCoreDebugActivity;
import com.zalnorex.sdk.others.strings.StringDecoder;
import com.fort.andJni.JniLib1741142431;

public class DebugReceiver extends BroadcastReceiver {

    /**
     * Tag for the Log.i calls in onReceive and handleIntent.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Null until the first accepted broadcast and replaced on each later one; showFloatingWindow,
     * the permission checks, copyToClipboard and getContext all read this field instead of a
     * parameter.
     */
    private Context context;

    /**
     * Static, so one 500 ms gate is shared by every DebugReceiver instance; the starting value of
     * 0 lets the first broadcast through.
     */
    public static long lastReceiveTime = 0L;

    /**
     * Static accessor for the private context, returning whatever onReceive last stored, or null
     * before that.
     */
    public static Context getContext(DebugReceiver receiver) {
        return receiver.context;
    }

    // Asks for the overlay permission if it is missing, otherwise shows the floating window
    private void checkOverlayPermission(String host) {
        // The overlay permission is a runtime setting only from API 23, so older versions go
        // straight to the window.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            Toast.makeText(context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            // The data URI is a decoded prefix followed by this app's package name, so the
            // settings screen opened carries the package.
            Intent settingsIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName()));
            CoreUtils.startActivity(context, settingsIntent);
            return;
        }
        showFloatingWindow(host);
    }

    /**
     * hint is the URI host; it is shown as-is in one text view and, when the debug info is
     * invalid, placed between two decoded strings in the info view.
     */
    private void showFloatingWindow(String hint) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Context layoutContext = context;
        View floatingView = View.inflate(layoutContext,
                IdentifierGetter.getLayoutIdentifier(layoutContext,
                StringDecoder.decode(new byte[]{},
                new byte[]{})), null);
        // The findViewById results are used without null checks, so each identifier that
        // IdentifierGetter resolves must exist in the inflated layout.
        View closeButton = (Button) floatingView.findViewById(IdentifierGetter.getIDIdentifier(context,
                StringDecoder.decode(new byte[]{},
                new byte[]{})));
        View copyButton = (Button) floatingView.findViewById(IdentifierGetter.getIDIdentifier(context,
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        TextView infoView = (TextView) floatingView.findViewById(IdentifierGetter.getIDIdentifier(context,
                StringDecoder.decode(new byte[]{},
                new byte[]{})));
        ((TextView) floatingView.findViewById(IdentifierGetter.getIDIdentifier(context,
                StringDecoder.decode(new byte[]{},
                new byte[]{})))).setText(hint);
        // The debug info decides the info text: its toString when isValid is true, otherwise a
        // message built around the hint.
        com.zalnorex.sdk.core.utils.DebugInfo debugInfo = APConfigManager.getInstance().getDebugInfo();
        if (debugInfo.isValid()) {
            infoView.setText(debugInfo.toString());
        } else {
            infoView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + hint
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Listener bodies are implemented in native code
        closeButton.setOnClickListener(new View.OnClickListener() {
            {
                // This instance initializer runs once when the listener is built and passes the
                // receiver, window manager and floating view with a fixed integer; onClick later
                // passes only the clicked view.
                JniLib1741142431.cV(this, DebugReceiver.this, windowManager, floatingView, 3717);
            }

            @Override
            public final void onClick(View view) {
                JniLib1741142431.cV(this, view, 3716);
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            {
                // Same pattern as the close button, but it also passes hint and debugInfo, which
                // are captured as effectively final locals.
                JniLib1741142431.cV(this, DebugReceiver.this, hint, debugInfo, windowManager, floatingView, 3719);
            }

            @Override
            public final void onClick(View view) {
                JniLib1741142431.cV(this, view, 3718);
            }
        });
        infoView.setOnClickListener(new View.OnClickListener() {
            {
                JniLib1741142431.cV(this, DebugReceiver.this, hint, debugInfo, 3721);
            }

            @Override
            public final void onClick(View view) {
                JniLib1741142431.cV(this, view, 3720);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // -1 is MATCH_PARENT in both directions, so the overlay covers the whole screen.
        params.width = -1;
        params.height = -1;
        // 2038 is TYPE_APPLICATION_OVERLAY, which apps must use for overlays from API 26; earlier
        // versions use 2002, TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = 2038;
        } else {
            params.type = 2002;
        }
        // Each call site in this class reaches here only after the overlay permission check passes
        // or on an API level below 23.
        windowManager.addView(floatingView, params);
    }

    @Override
    public void onReceive(Context receiveContext, Intent intent) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore broadcasts arriving within 500 ms of the previous one
        if (currentTimeMillis < lastReceiveTime || currentTimeMillis - lastReceiveTime >= 500L) {
            // Only accepted broadcasts move the gate, and a clock set backwards also passes. For
            // example, with last 10000 and now 10300, the gap of 300 is under 500, so the
            // broadcast is dropped and last stays 10000; a broadcast at 10500 is then accepted.
            lastReceiveTime = currentTimeMillis;
            Log.i(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + intent.getData());
            // Stored before any branch because showFloatingWindow and the permission check read
            // the field, not receiveContext.
            this.context = receiveContext;
            Uri data = intent.getData();
            // A missing data URI or scheme ends handling with nothing done; host can still be null
            // past this check.
            if (data != null && data.getScheme() != null) {
                String host = data.getHost();
                String scheme = data.getScheme();
                // The three scheme tests are separate ifs rather than else-if, so each one is
                // checked against the same scheme.
                if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Same permission logic as checkOverlayPermission, written inline.
                    if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
                        Toast.makeText(context,
                                StringDecoder.decode(new byte[]{},
                                new byte[]{}), Toast.LENGTH_SHORT).show();
                        Intent settingsIntent = new Intent(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                                Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                                + context.getPackageName()));
                        CoreUtils.startActivity(context, settingsIntent);
                    } else {
                        showFloatingWindow(host);
                    }
                }
                if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Calling equals on the decoded constant keeps a null host safe: it compares
                    // false, and logging is switched off.
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(host)) {
                        LogUtils.logSwitch(true);
                    } else {
                        LogUtils.logSwitch(false);
                    }
                }
                if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Explicit intent for the debug activity, started through CoreUtils with the
                    // broadcast's context.
                    Intent debugIntent = new Intent(context, APCoreDebugActivity.class);
                    CoreUtils.startActivity(context, debugIntent);
                }
            }
        }
    }

    /**
     * Same dispatch as the body of onReceive, but without the 500 ms gate, so it neither reads nor
     * updates lastReceiveTime.
     */
    private void handleIntent(Context receiveContext, Intent intent) {
        Log.i(logTag, StringDecoder.decode(new byte[]{},
                new byte[]{}) + intent.getData());
        this.context = receiveContext;
        Uri data = intent.getData();
        if (data != null && data.getScheme() != null) {
            String host = data.getHost();
            String scheme = data.getScheme();
            if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
                    Toast.makeText(context,
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            Toast.LENGTH_SHORT).show();
                    Intent settingsIntent = new Intent(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                            + context.getPackageName()));
                    CoreUtils.startActivity(context, settingsIntent);
                } else {
                    showFloatingWindow(host);
                }
            }
            if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(host)) {
                    LogUtils.logSwitch(true);
                } else {
                    LogUtils.logSwitch(false);
                }
            }
            if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Intent debugIntent = new Intent(context, APCoreDebugActivity.class);
                CoreUtils.startActivity(context, debugIntent);
            }
        }
    }

    /**
     * Puts debugInfo's content, as a string, on the clipboard as plain text under the given label;
     * it reads receiver.context, so onReceive must already have stored one.
     */
    public static void copyToClipboard(DebugReceiver receiver, String label, com.zalnorex.sdk.core.utils.DebugInfo debugInfo) {
        ((ClipboardManager) receiver.context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}))).setPrimaryClip(ClipData.newPlainText(label, debugInfo.getContent().toString()));
    }

    // Implemented in native code
    private void dismissOverlay() {
        JniLib1741142431.cV(this, 3722);
    }

    // Implemented in native code
    private static void sendCommand(String command) {
        // Static, so the call gets only the command and a fixed integer, with no receiver
        // instance.
        JniLib1741142431.cV(command, 3723);
    }

    // Implemented in native code
    private void handleCopy(String label, com.zalnorex.sdk.core.utils.DebugInfo debugInfo) {
        JniLib1741142431.cV(this, label, debugInfo, 3724);
    }
}
