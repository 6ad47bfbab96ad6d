// Stand-in for the APD UT tick SDK (com.apd.sdk.tick.ut, Unity Ads style): called members only, no network.
package com.apd.sdk.tick.ut.show.ads;

import android.app.Activity;

public class UnityAds {
    public static void load(String placementId, IUnityAdsLoadListener listener) {
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
    }
}
