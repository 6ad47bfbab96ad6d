package com.norrinix;

import android.content.Context;

/**
 * Hands the loader's statistics events on. No statistics server is known to the loader, so the
 * events go to the log.
 */
public class EventDispatcher {
    private static final String TAG = "EventDispatcher";
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, Object event) {
        Logger.i(TAG, "dispatch " + event);
    }

    public void report(Context context, Object stats) {
        Logger.i(TAG, "report " + stats);
    }
}
