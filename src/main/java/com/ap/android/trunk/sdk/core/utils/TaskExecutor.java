package com.ap.android.trunk.sdk.core.utils;

import android.os.AsyncTask;

/** Runs an AsyncTask on the shared pool; back and execute are one. */
public class TaskExecutor {

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public static <P> void back(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, params);
    }
}
