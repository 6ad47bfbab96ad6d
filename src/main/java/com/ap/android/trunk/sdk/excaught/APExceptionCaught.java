/*
 * Once remote config enables it, installs a process-wide uncaught-exception handler. The handler
 * reports each crash's stack trace as an SDK error event, then passes the exception on to the
 * default handler that was set before. init only stores its options and registers a config
 * listener, and the handler is installed from that listener's onLoaded. Stack traces of all
 * threads are appended when init asked for them.
 */
package com.ap.android.trunk.sdk.excaught;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.RemoteConfig;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class APExceptionCaught {

    private static final String TAG    = APExceptionCaught.class.getName();

    /**
     * Read by the handler at crash time, not when the handler is installed.
     */
    private static       boolean isRecordAllThreads;
    /**
     * Set by the first accepted init. Later calls return at once, even with different arguments.
     */
    private static       boolean hasInited;

    @Keep
    public static void init(Context ctx, String oaid, boolean recordAllThreads) {
        // A null context or an empty oaid returns before hasInited is set, so a later valid call
        // can still initialize.
        if (hasInited || ctx == null || TextUtils.isEmpty(oaid)) {
            return;
        }
        hasInited = true;
        isRecordAllThreads = recordAllThreads;
        APConfigManager.getInstance().addListener(new APConfigManager.ConfigListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoaded() {
                stuffAfterRemoteConfigLoaded();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Runs on every onLoaded. Each run with catching enabled wraps whatever default handler is
     * current at that moment.
     */
    private static void stuffAfterRemoteConfigLoaded() {
        RemoteConfig config = APConfigManager.getInstance().getRemoteConfig();
        if (CoreUtils.isEmpty(config)) {
            return;
        }
        if (config.isCatchExceptionEnabled()) {
            // Captured before the replacement is set, so each crash still reaches the previous
            // handler.
            final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                // Numbers the crashes this handler sees, starting at 0: the first report carries 0
                // and the second carries 1.
                final AtomicInteger counter = new AtomicInteger(0);

                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    ex.printStackTrace(pw);
                    if (isRecordAllThreads) {
                        addAllThreadInformationToCrash(pw);
                    }
                    // The crash is recorded before it is passed on, because the previous handler
                    // may end the process.
                    doRecord(sw.toString(), counter.getAndIncrement());
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(thread, ex);
                    }
                }
            });

        }
    }

    /**
     * For each thread it writes a blank line, a header with the thread's name and one line per
     * stack frame. Entries with a null thread or null trace are skipped.
     */
    private static void addAllThreadInformationToCrash(PrintWriter pw) {
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        for (Map.Entry<Thread, StackTraceElement[]> entrie : allStackTraces.entrySet()) {
            StackTraceElement[] stackTraceElements = entrie.getValue();
            Thread thread = entrie.getKey();
            if (stackTraceElements != null && thread != null) {
                pw.println();
                pw.println(StringFog.decrypt(new byte[]{}, new byte[]{}) + thread.getName());
                for (int i = 0; i < stackTraceElements.length; i++) {
                    pw.println(stackTraceElements[i].toString());
                }
            }
        }
    }


    /**
     * Builds the detail string as counter, separator, SDK version, separator and then the trace,
     * and stores it under a single key. Any error is swallowed, so reporting never throws out of
     * the crash handler.
     */
    private static void doRecord(final String stackTraceString, final int counter) {
        try {
            String detail = String.valueOf(counter) + StringFog.decrypt(new byte[]{}, new byte[]{}) + APCore.getSdkVersion() + StringFog.decrypt(new byte[]{}, new byte[]{}) + stackTraceString;
            HashMap customInfo = new HashMap();
            customInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), detail);
            SDKEventReporter.reportSdkErrEvent(EventType.UNCAUGHT_EXCEPTION, customInfo);
        } catch (Throwable th) {
            // 上报失败时忽略
        }
    }

}
