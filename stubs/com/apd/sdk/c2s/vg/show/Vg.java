// Stand-in for the APD c2s VG SDK (com.apd.sdk.c2s.vg), a repackaged Vungle SDK: called members only, no network.
package com.apd.sdk.c2s.vg.show;

public class Vg {
    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
    }
}
