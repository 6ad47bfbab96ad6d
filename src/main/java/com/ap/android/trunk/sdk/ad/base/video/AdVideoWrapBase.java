package com.zalnorex.sdk.ad.base.video;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.api.AdError2;
import com.zalnorex.sdk.ad.base.WrapADBase;
import com.fort.andJni.JniLib1741142431;

@Keep
public abstract class AdVideoWrapBase extends WrapADBase<VideoAd> {

    private boolean isMute;

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isReady() {
        return realIsReady();
    }

    public abstract boolean realIsReady();

    @Override
    public void callbackAdExposure(AdError2 adViewInfo) {
        super.callbackAdExposure(adViewInfo);

    }

    public void callbackAdVideoComplete(AdError2 viewInfo) {
        JniLib1741142431.cV(this, viewInfo, 652);
    }

    public void callbackAdVideoStart(AdError2 viewInfo) {
        JniLib1741142431.cV(this, viewInfo, 653);
    }
}
