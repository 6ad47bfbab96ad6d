package com.ap.android.trunk.sdk.ad.base.interstitial;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.api.AdViewInfo;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;

@Keep
public abstract class AdInterstitialWrapBase extends WrapADBase<AdInterstitialWrapListener> {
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

    public abstract boolean isVideo();

    public void callbackAdVideoStart(AdViewInfo viewInfo) {
        if (getListener() != null) {
            getListener().onVideoStart();
        }
        reportAdVideoStart(viewInfo);
    }

    public void callbackAdVideoComplete() {
        if (getListener() != null) {
            getListener().onVideoComplete();
        }
        reportAdVideoComplete(null);
    }
}
