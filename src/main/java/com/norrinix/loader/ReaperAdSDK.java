package com.norrinix.loader;

import android.content.Context;

import com.norrinix.Logger;

/**
 * The loader's entry: init once with the app's credentials, then load ads through the load
 * manager.
 */
public class ReaperAdSDK {
    private static final String TAG = "ReaperAdSDK";
    private static volatile boolean inited;
    private static String appId;
    private static String appKey;
    private static ReaperLoadManager loadManager;

    /**
     * Stores the credentials, reads the ad settings and inits each network they name. A second
     * call does nothing.
     */
    public static synchronized void init(Context context, String appId, String appKey) {
        if (inited) {
            Logger.i(TAG, "init already done");
            return;
        }
        ReaperAdSDK.appId = appId;
        ReaperAdSDK.appKey = appKey;
        loadManager = new ReaperLoadManager(context.getApplicationContext());
        inited = true;
        Logger.i(TAG, "init done. appId: " + appId);
    }

    public static boolean isInited() {
        return inited;
    }

    public static ReaperLoadManager getLoadManager() {
        return loadManager;
    }
}
