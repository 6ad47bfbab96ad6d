// Stand-in for the APD c2s VG SDK (com.apd.sdk.c2s.vg), a repackaged Vungle SDK: called members only, no network.
package com.apd.sdk.c2s.vg.show;

public class BannerAdConfig {
    public void setAdSize(AdConfig.AdSize size) {
    }
}
