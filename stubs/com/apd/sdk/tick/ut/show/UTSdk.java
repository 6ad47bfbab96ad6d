// Stand-in for the APD UT tick SDK (com.apd.sdk.tick.ut, Unity Ads style): called members only, no network.
package com.apd.sdk.tick.ut.show;

import android.content.Context;

import com.apd.sdk.tick.ut.show.ads.IUnityAdsInitializationListener;

public class UTSdk {
    public static void init(Context context, String slotId, String appId, String appKey, int channelId, String appSecret,
                            String extraConfig, String appName, IUnityAdsInitializationListener listener) {
    }
}
