// Stand-in for the CSJ ad SDK's TTAdManager (com.bytedance.sdk.openadsdk): plain behaviour for the plug-in's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
