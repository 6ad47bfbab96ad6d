package com.norrinix;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task after a delay on a worker thread, not on the main thread.
 */
public class DelayedExecutor {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    public static void postDelayed(Runnable runnable, long delayMillis) {
        EXECUTOR.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
