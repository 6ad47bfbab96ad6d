package com.ap.android.trunk.sdk.core.analytics;

import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the analytics work in order on one background thread; a task that fails is logged. */
public class AsyncTaskRunner {
    private static final String TAG = "AsyncTaskRunner";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(final Runnable runnable) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable tr) {
                    LogUtils.w(TAG, tr.toString(), tr);
                }
            }
        });
    }
}
