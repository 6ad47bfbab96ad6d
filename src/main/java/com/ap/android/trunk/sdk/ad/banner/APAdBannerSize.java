package com.ap.android.trunk.sdk.ad.banner;

import androidx.annotation.Keep;

@Keep
public enum APAdBannerSize {
    APAdBannerSize728x90(728, 90);

    /** Width and height in dp. */
    final int width, height;

    APAdBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getSize() {
        return name();
    }
}
