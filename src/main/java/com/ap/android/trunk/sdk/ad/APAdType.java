package com.ap.android.trunk.sdk.ad;

import androidx.annotation.Keep;

@Keep
public enum APAdType {
    BANNER, INTERSTITIAL, NATIVE, SPLASH, VIDEO;

    public final String typeName = name();
}
