// Stand-in for the AnyThink (TopOn) SDK (com.anythink): called members only, no network.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void init(Context context, String appId, String appKey, Object networkConfig, ATSDKInitListener listener) {
    }
}
