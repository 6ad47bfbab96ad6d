// Stand-in for the CSJ ad SDK's TTAdManager (com.bytedance.sdk.openadsdk): plain behaviour for the plug-in's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private static final String SDK_VERSION = "5.7.0.5";

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }
}
