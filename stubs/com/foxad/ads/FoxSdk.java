// Stand-in for the FoxAd SDK (com.foxad.ads): called members only, no network.
package com.foxad.ads;

public class FoxSdk {
    public static void loadInterstitial() {
    }

    public static void showInterstitial() {
    }
}
