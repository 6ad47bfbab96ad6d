package com.norrinix;

import android.os.Handler;
import android.os.Looper;

/**
 * Delays a run on the main looper; the response callback carries a request result.
 */
public class ThreadHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface ResponseCallback {
        void run();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
