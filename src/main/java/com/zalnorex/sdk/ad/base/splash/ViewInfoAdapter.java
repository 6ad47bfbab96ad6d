package com.zalnorex.sdk.ad.base.splash;

import com.zalnorex.sdk.ad.api.AdError2;
import com.zalnorex.sdk.ad.utils.AdUtils;
import com.fort.andJni.JniLib1741142431;

/**
 * Implements AdUtils.ViewInfoListener for an AdSplashWrapBase; the constructor and onInfoReady
 * pass this object, their argument and their own fixed number to JniLib1741142431.cV.
 */
final class ViewInfoAdapter implements AdUtils.ViewInfoListener {
    public AdSplashWrapBase base;

    public ViewInfoAdapter(AdSplashWrapBase base) {
        JniLib1741142431.cV(this, base, 632);
    }

    @Override
    public final void onInfoReady(AdError2 adViewInfo) {
        JniLib1741142431.cV(this, adViewInfo, 631);
    }
}
