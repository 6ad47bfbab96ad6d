package com.norrinix;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread: at once when already there (runOnMainThread), or always posted
 * (post).
 */
public class MainThreadHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface MainThreadTask {
        void run();
    }

    public static void post(final MainThreadTask task) {
        HANDLER.post(task::run);
    }

    public static void runOnMainThread(MainThreadTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }
}
