// Stand-in for the APD c2s VG SDK (com.apd.sdk.c2s.vg), a repackaged Vungle SDK: called members only, no network.
package com.apd.sdk.c2s.vg.show;

import android.content.Context;

public class C2SVgApi {
    public static void init(Context context, String sdkKey, AppInfo appInfo, OnInitListener listener) {
    }

    public static class AppInfo {
        public AppInfo(String appId, String appKey, int channel) {
        }
    }

    public interface OnInitListener {
    }
}
