/*
 * Wraps one rewarded video ad slot, covering loading, readiness checks, showing, and mute and
 * deeplink settings, and forwards adapter events to a caller-supplied listener. load starts the
 * base class loading, and each adapter handed to setupWrapAd gets the stored deeplink tip and mute
 * state, is built with an event listener, and starts loading once it reports being constructed.
 * presentWithViewContainer later shows the adapter held by the loader's loaded handler. That
 * adapter's shown, click, complete, dismiss and show-failure events reach the listener. The muted
 * and muteApplied fields carry the mute choice between setMute, adapter setup and presentation.
 */
package com.ap.android.trunk.sdk.ad.video;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoListener;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.ad.listener.APAdRewardVideoListener;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapBuilder;

public class APAdRewardVideo extends APBaseAD {
    private final APAdRewardVideoListener listener;
    // muteApplied is true once the mute state was set directly on a loaded ad
    private boolean muted = false, muteApplied;
    /**
     * Stays null until setDeeplinkTipWithTitle receives a non-empty string, and only adapters set
     * up after that see it.
     */
    private String deeplinkTip;

    public APAdRewardVideo(String ad, APAdRewardVideoListener listener) {
        super(ad, APAdType.VIDEO);
        this.listener = listener;
    }

    /**
     * The listener may be null, so this and every handle method below check it first and drop the
     * event otherwise.
     */
    private void reportPresentError(int code, String msg) {
        if (null != listener) {
            listener.onAPAdRewardVideoPresentFail(APAdRewardVideo.this, new APAdError(code, msg));
        }
    }

    private void handlePresentSuccess() {
        // Runs before the listener check, so the presented state is recorded even when no listener
        // was given.
        markPresented();

        if (null != listener) {
            listener.onAPAdRewardVideoPresentSuccess(APAdRewardVideo.this);
        }
    }

    private void handleClick() {
        if (null != listener) {
            listener.onAPAdRewardVideoClick(APAdRewardVideo.this);
        }
    }

    private void handlePlayComplete() {
        if (null != listener) {
            listener.onAPAdRewardVideoDidPlayComplete(APAdRewardVideo.this);
        }
    }

    private void handleDismiss() {
        if (null != listener) {
            listener.onAPAdRewardVideoDismiss(APAdRewardVideo.this);
        }
    }

    @Override
    public final void onAdExposed() {
    }

    @Override
    public final void onLoadFail(int code) {
        // The base class updates its own state before the listener hears of the failure, and the
        // message is looked up from the code.
        super.onLoadFail(code);

        if (null != listener) {
            listener.onAPAdRewardVideoLoadFail(APAdRewardVideo.this, new APAdError(code, ErrorCodes.getErrorMsg(code)));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public final APAdType getAdType() {
        return APAdType.VIDEO;
    }

    @Override
    public final void onLoadSuccess() {
        // As with failure, the base class handles success first, then the listener is told.
        super.onLoadSuccess();

        if (null != listener) {
            listener.onAPAdRewardVideoLoadSuccess(APAdRewardVideo.this);
        }
    }

    @Override
    public final void setupWrapAd(final APADIntegrationHandler integrationHandler, WrapADBase wrapADBase) {
        // Assumes the adapter is a video wrapper, and any other type throws here. Storing it on
        // the handler is how isReady and presentWithViewContainer find it later through
        // loader.getLoadedHandler().
        final AdVideoWrapBase videoWrapAd = (AdVideoWrapBase) wrapADBase;
        integrationHandler.wrapAd = videoWrapAd;

        // Uses the builder's default config with no settings changed.
        AdConfig2 adConfig2 = new AdConfig2.AdConfigBuilder().config;
        // The tip and mute state are set before constructObject so the adapter has them when it is
        // built.
        videoWrapAd.setDeepLinkTips(deeplinkTip);
        videoWrapAd.setMute(muted);

        // Most callbacks only log. Just shown, clicked, play complete, dismiss and show failure
        // reach the caller, and load outcomes reach it through this class's own onLoadSuccess and
        // onLoadFail.
        videoWrapAd.constructObject(integrationHandler, adConfig2, new AdVideoListener() {

            @Override
            public final void onSkip(APADIntegrationHandler integrationHandler) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName()));
            }

            @Override
            public final void onShown(APADIntegrationHandler integrationHandler) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName()));

                handlePresentSuccess();
            }

            @Override
            public final void onVideoResume(APADIntegrationHandler integrationHandler) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName()));
            }

            @Override
            public final void onClicked(APADIntegrationHandler integrationHandler) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName()));

                handleClick();
            }

            @Override
            public final void onVideoStart(APADIntegrationHandler integrationHandler) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName()));
            }

            @Override
            public final void onVideoPause(APADIntegrationHandler integrationHandler) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName()));
            }

            @Override
            public final void onPlayComplete(APADIntegrationHandler integrationHandler) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName()));

                handlePlayComplete();
            }

            @Override
            public final void onVideoCached(APADIntegrationHandler integrationHandler) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName()));
            }

            @Override
            public final void onLoadSuccess(APADIntegrationHandler integrationHandler) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName()));
            }

            @Override
            public final void onDismiss() {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{})));

                handleDismiss();
            }

            @Override
            public final void onLoadFailed(APADIntegrationHandler integrationHandler, String tip) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName(), tip));
            }

            @Override
            public final void onShowFailed(APADIntegrationHandler integrationHandler, String tip) {
                LogUtils.w(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName(), tip));
                // Any show failure is reported with the exposure-failure code, and the adapter's
                // tip goes only to the log.
                reportPresentError(ErrorCodes.AP_AD_STATUS_CODE_EXPOSURE_FAILURE, ErrorCodes.getErrorMsg(ErrorCodes.AP_AD_STATUS_CODE_EXPOSURE_FAILURE));
            }

            @Override
            public final void onConstructed(APADIntegrationHandler integrationHandler) {
                LogUtils.i(tag, String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), integrationHandler.platform.getName()));
                // Loading is started only after the adapter reports it is constructed.
                videoWrapAd.loadAd();
            }
        });
    }

    /**
     * Delegates to the loaded adapter, and a missing loader, handler or adapter, or any throwable,
     * gives false.
     */
    public boolean isReady() {
        try {
            if (null != loader && null != loader.getLoadedHandler()) {
                AdVideoWrapBase videoWrapBase = (AdVideoWrapBase) loader.getLoadedHandler().wrapAd;
                if (null != videoWrapBase) {
                    return videoWrapBase.isReady();
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    @Keep
    public void load() {
        // Exceptions from startLoad are caught here, so the caller gets no callback from this
        // method for them.
        try {
            startLoad();
        } catch (Exception e) {
        }
    }

    public void presentWithViewContainer(Activity activity) {
        try {
            // When blocked, this returns without any callback.
            if (isPresentBlocked()) {
                return;
            }

            // Not loaded means the listener gets a present failure and an AD_NOT_READY event is
            // reported with the slot id.
            if (!isAdLoaded()) {
                reportPresentError(ErrorCodes.AP_AD_STATUS_CODE_AD_NOT_LOADED, ErrorCodes.getErrorMsg(ErrorCodes.AP_AD_STATUS_CODE_AD_NOT_LOADED));

                SDKEventReporter.reportSdkErrEvent(EventType.AD_NOT_READY, MapBuilder.build(new String[]{}, new Object[]{slotId}));
                return;
            }

            // A null activity is only logged, and the listener hears nothing.
            if (null == activity) {
                Log.e(tag, StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            AdVideoWrapBase videoWrapBase = (AdVideoWrapBase) loader.getLoadedHandler().wrapAd;

            if (null != videoWrapBase) {
                // Reapplies a mute choice made before loading finished. For example, setMute(true)
                // before loading leaves muted true and muteApplied false, so true is set again
                // here. If setMute already reached the loaded adapter, this is skipped.
                if (!muteApplied) {
                    videoWrapBase.setMute(muted);
                }
                videoWrapBase.setActivity(activity);
                videoWrapBase.showAd();
            }
        } catch (Throwable e) {
        }
    }

    public void setDeeplinkTipWithTitle(String tip) {
        // A null or empty tip is ignored and the earlier tip is kept.
        if (CoreUtils.isNotEmpty(tip)) {
            deeplinkTip = tip;
        }
    }

    public void setMute(boolean muted) {
        try {
            // The setting is pushed straight to the adapter only once loading has finished. If the
            // adapter is null or not a video wrapper, the exception is caught and the code falls
            // through to just storing the value.
            if (null != loader && loader.isLoaded() && null != loader.getLoadedHandler()) {
                AdVideoWrapBase videoWrapBase = (AdVideoWrapBase) loader.getLoadedHandler().wrapAd;
                videoWrapBase.setMute(muted);
                this.muted = muted;
                muteApplied = true;
                return;
            }
        } catch (Exception e) {
        }

        // Stored for later with muteApplied false, so the value is applied at the next adapter
        // setup and again at presentation.
        this.muted = muted;
        muteApplied = false;
    }
}
