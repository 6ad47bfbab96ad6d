// Stand-in for the CSJ ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk): plain behaviour for the plug-in's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Records the config; start() then reports the result. */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Posts success after init, or fail(4000, ...) without it. */
    public static void start(Callback callback) {
        if (callback == null) {
            return;
        }
        if (config == null) {
            AdHost.postMain(() -> callback.fail(4000, "init not called"));
            return;
        }
        AdHost.postMain(callback::success);
    }

    /** Takes the data field (personalisation) of the given config into the current one. */
    public static void updateAdConfig(TTAdConfig adConfig) {
        if (config != null && adConfig != null) {
            config.data = adConfig.data;
        }
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
