package com.ap.android.trunk.sdk.ad.base.nativ;

import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.api.AdViewInfo;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;

import java.util.List;

@Keep
public abstract class AdNativeWrapBase extends WrapADBase<NativeAdCallback> {

    protected abstract String realGetTitle() throws Exception;

    protected abstract String realGetDesc() throws Exception;

    protected abstract String realGetIconUrl() throws Exception;

    protected abstract String realGetImageUrl() throws Exception;

    protected abstract String realGetActionText() throws Exception;

    protected abstract APNativeVideoController realGetVideoController() throws Exception;

    protected abstract boolean realIsVideoADType() throws Exception;

    protected abstract void realBindAdToView(APAdNativeAdContainer container, List<View> clickViews) throws Exception;

    public String getTitle() throws Exception {
        return realGetTitle();
    }

    public String getDesc() throws Exception {
        return realGetDesc();
    }

    public String getIconUrl() throws Exception {
        return realGetIconUrl();
    }

    public String getImageUrl() throws Exception {
        return realGetImageUrl();
    }

    public String getActionText() throws Exception {
        return realGetActionText();
    }

    public APNativeVideoController getVideoController() throws Exception {
        return realGetVideoController();
    }

    public boolean isVideoAdType() throws Exception {
        return realIsVideoADType();
    }

    public void bindAdToView(APAdNativeAdContainer container, List<View> clickViews) throws Exception {
        realBindAdToView(container, clickViews);
    }

    public void onResume() {
    }

    public void callbackAdVideoStart(AdViewInfo viewInfo) {
        if (getListener() != null) {
            getListener().onVideoStart(getIntegrationHandler());
        }
        reportAdVideoStart(viewInfo);
    }

    public void callbackAdVideoComplete(AdViewInfo viewInfo) {
        if (getListener() != null) {
            getListener().onVideoComplete(getIntegrationHandler());
        }
        reportAdVideoComplete(viewInfo);
    }
}
