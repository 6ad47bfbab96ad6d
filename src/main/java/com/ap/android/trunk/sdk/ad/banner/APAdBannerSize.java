package com.ap.android.trunk.sdk.ad.banner;

import androidx.annotation.Keep;

@Keep
public enum APAdBannerSize {
    APAdBannerSize728x90;

    public String getSize() {
        return name();
    }
}
