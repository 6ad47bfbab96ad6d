package com.norrinix.loader;

import com.norrinix.AdInfo;

/**
 * What the app may read of an ad.
 */
public class AdInfoBase {
    private AdInfo adInfo;

    public void setParams(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getUuid() {
        return adInfo == null ? null : adInfo.getUuid();
    }

    public int getEcpm() {
        return adInfo == null ? 0 : adInfo.getEcpm();
    }
}
