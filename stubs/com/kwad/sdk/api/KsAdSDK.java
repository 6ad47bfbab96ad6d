// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

import android.content.Context;

/** Entry point: records the init config and hands out the load manager. */
public class KsAdSDK {
    private static final String SDK_VERSION = "3.3.21";
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static volatile SdkConfig config;
    private static volatile boolean personalRecommend = true;

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /** The app id of the last init, or null before any init. */
    public static String getAppId() {
        SdkConfig current = config;
        return current == null ? null : current.appId;
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }

    public static boolean isPersonalRecommend() {
        return personalRecommend;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
