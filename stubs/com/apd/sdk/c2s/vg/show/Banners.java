// Stand-in for the APD c2s VG SDK (com.apd.sdk.c2s.vg), a repackaged Vungle SDK: called members only, no network.
package com.apd.sdk.c2s.vg.show;

public class Banners {
    public static boolean canPlayAd(String placementId, AdConfig.AdSize size) {
        return false;
    }

    public static VgBanner getBanner(String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        return null;
    }

    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
    }
}
