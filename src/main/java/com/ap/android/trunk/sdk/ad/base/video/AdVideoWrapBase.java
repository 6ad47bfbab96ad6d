/*
 * Base for video-ad wrappers: it keeps a mute flag, hands readiness checks to the subclass's
 * realIsReady, and pairs each video start and completion with a listener callback and a report. In
 * both of those paths the listener, if one is set, is called before the report, and the report is
 * sent even when no listener is set.
 */
package com.ap.android.trunk.sdk.ad.base.video;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.api.AdViewInfo;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;

@Keep
public abstract class AdVideoWrapBase extends WrapADBase<AdVideoListener> {

    /**
     * False until setMute is called.
     */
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
    public void callbackAdExposure(AdViewInfo adViewInfo) {
        // Adds nothing to the inherited exposure handling.
        super.callbackAdExposure(adViewInfo);

    }

    public void callbackAdVideoComplete(AdViewInfo viewInfo) {
        if (getListener() != null) {
            getListener().onPlayComplete(getIntegrationHandler());
        }
        reportAdVideoComplete(viewInfo);
    }

    public void callbackAdVideoStart(AdViewInfo viewInfo) {
        if (getListener() != null) {
            getListener().onVideoStart(getIntegrationHandler());
        }
        reportAdVideoStart(viewInfo);
    }
}
