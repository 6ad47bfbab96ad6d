package com.ap.android.trunk.sdk.ad.utils;

public class ConfigUtils {
    public static void init() {
        AdConfigUtils.init();
    }

    public static String decode(String encoded) {
        return AdConfigUtils.decode(encoded);
    }
}
