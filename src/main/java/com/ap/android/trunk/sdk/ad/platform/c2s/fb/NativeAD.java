/*
 * Native ad adapter with no network implementation behind it. createNetworkAd does nothing, and
 * every load immediately reports a request-or-load failure, so no native ad is ever filled. The
 * content getters return null, realIsVideoADType returns false, and realGetVideoController hands
 * back a controller whose methods do nothing.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.fb;

import android.view.View;

import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;

import java.util.List;

public class NativeAD extends AdNativeWrapBase {

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        // Shares the same init path as the other adapters: the platform config app id goes to
        // SDKIniter.init, and the appId and appKey parameters are unused.
        SDKIniter.init(getIntegrationHandler().platformConfig.appId, initCallback);
    }

    @Override
    public void createNetworkAd(AdConfig2 adConfig2) throws Exception {
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // Fails synchronously with a null code and message, so the failure is reported before
        // loadNetworkAd returns.
        callbackAdRequestOrLoadFailed(null, null, true);
    }

    @Override
    public void realBindAdToView(APAdNativeAdContainer adContainer, List<View> clickViews) throws Exception {

    }

    @Override
    public String realGetTitle() throws Exception {
        return null;
    }

    @Override
    public String realGetDesc() throws Exception {
        return null;
    }

    @Override
    public String realGetActionText() throws Exception {
        return null;
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return null;
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        // Each call builds a new inert controller. getVideoView returns null, so callers get no
        // view to attach.
        return new APNativeVideoController() {
            @Override
            public View getVideoView() {
                return null;
            }

            @Override
            public void play(boolean isMute) {
            }

            @Override
            public void pause() {
            }

            @Override
            public void mute() {
            }

            @Override
            public void unmute() {
            }
        };
    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        return false;
    }

    @Override
    public String realGetImageUrl() throws Exception {
        return null;
    }

    @Override
    public void onDestroy() throws Exception {
        // Only the base cleanup runs, since this adapter holds no network object.
        super.onDestroy();
    }
}
