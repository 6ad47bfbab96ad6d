package com.ap.android.trunk.sdk.core.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the analytics work in order on one background thread. */
public class AsyncTaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
