// Stand-in for the APD UT tick SDK (com.apd.sdk.tick.ut, Unity Ads style): called members only, no network.
package com.apd.sdk.tick.ut.show.ads;

public interface IUnityAdsShowListener {
}
