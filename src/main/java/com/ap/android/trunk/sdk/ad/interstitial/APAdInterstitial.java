/*
 * Wraps one interstitial placement around an ad-wrapper object and forwards the wrapper's events
 * to an optional APAdInterstitialListener. load records the screen orientation and starts loading;
 * bindAd then attaches the wrapper to the integration handler, pushes the deeplink tip and mute
 * flag into it, and requests the ad once construction is reported. isReady, presentWithActivity
 * and setMute later reach that wrapper through loader.getHandler(). Presenting is refused unless
 * the ad has loaded and the activity's orientation matches the one recorded at load. The mute
 * value can be set at any time and is either applied to the wrapper at once or kept until
 * presentation.
 */
package com.ap.android.trunk.sdk.ad.interstitial;

import android.app.Activity;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapListener;
import com.ap.android.trunk.sdk.ad.listener.APAdInterstitialListener;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapBuilder;

public class APAdInterstitial extends APBaseAD {

    /**
     * 插屏广告监听器,可监听广告的负载成功、失败、展示、点击、关闭等情况
     */
    private final APAdInterstitialListener listener;
    /**
     * 是否是竖屏展示模式
     */
    private boolean portrait = true;

    /**
     * Copied into the wrapper only in bindAd, so a value set after binding does not reach the
     * current wrapper.
     */
    private String deeplinkTip;

    /**
     * Pending mute value, passed to the wrapper in bindAd and re-applied in presentWithActivity
     * when muteApplied is false.
     */
    private boolean mute;

    /**
     * True only after setMute pushed a value straight into a loaded wrapper; any later fallback in
     * setMute resets it to false.
     */
    private boolean muteApplied = false;

    /**
     * constructor of class, only init class, dont pre-loading any data
     *
     * @param placementId requested placement id
     * @param listener    listener of ad status notifycation
     */
    public APAdInterstitial(String placementId, APAdInterstitialListener listener) {
        // The ad type is fixed to INTERSTITIAL here and again returned by getAdType, whatever the
        // caller passes.
        super(placementId, APAdType.INTERSTITIAL);
        this.listener = listener;
    }

    // 插屏广告的展示失败，原因
    private void notifyPresentFail(int code, String errMsg) {
        if (listener != null) {
            listener.onApAdInterstitialPresentFail(this, new APAdError(code, errMsg));
        }
    }

    private void notifyPresentSuccess() {
        // Marks the base ad as shown before the listener runs, so the state is updated even when
        // no listener is set.
        markShown();
        if (listener != null) {
            listener.onApAdInterstitialPresentSuccess(this);
        }
    }

    private void notifyClick() {
        if (listener != null) {
            listener.onApAdInterstitialClick(this);
        }
    }

    private void notifyLandingPresent() {
        if (listener != null) {
            listener.onApAdInterstitialDidPresentLanding(this);
        }
    }

    private void notifyLandingDismiss() {
        if (listener != null) {
            listener.onApAdInterstitialDidDismissLanding(this);
        }
    }

    private void notifyEnterBackground() {
        if (listener != null) {
            listener.onApAdInterstitialApplicationWillEnterBackground(this);
        }
    }

    private void notifyDismiss() {
        if (listener != null) {
            listener.onAPAdInterstitialDismiss(this);
        }
    }

    /**
     * 插屏广告加载失败
     *
     * @param errorCode 失败原因 {@link ErrorCodes}
     */
    @Override
    public final void onLoadFail(int errorCode) {
        // The base class handles the failure first; the listener then gets the code with its
        // message looked up through ErrorCodes.
        super.onLoadFail(errorCode);
        if (listener != null) {
            listener.onApAdInterstitialLoadFail(this, new APAdError(errorCode, ErrorCodes.getErrorMsg(errorCode)));
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public final void bindAd(final APADIntegrationHandler handler, final WrapADBase unit) {

        final String placementId = handler.slot.getPlacementId();

        final AdInterstitialWrapBase wrapUnit = (AdInterstitialWrapBase) unit;

        // Storing the wrapper on the handler before construction is what lets isReady,
        // presentWithActivity and setMute find it later.
        handler.wrapAd = wrapUnit;

        AdConfig2 adConfig = new AdConfig2.AdConfigBuilder().config;

        // Tip and mute must be set before constructObject so the wrapper has them when it builds
        // and loads the ad.
        wrapUnit.setDeepLinkTips(deeplinkTip);
        wrapUnit.setMute(mute);

        // Only onShown, onShowFailed, onClicked, onDismiss and the landing and background
        // callbacks reach the listener; load, ready and video progress events are only logged.
        wrapUnit.constructObject(handler, adConfig, new AdInterstitialWrapListener() {
            @Override
            public void onDismiss() {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{})));
                APAdInterstitial.this.notifyDismiss();
            }

            @Override
            public void onLoadFailed(APADIntegrationHandler apadIntegrationHandler, String message) {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), placementId, message));
            }

            @Override
            public void onConstructed(APADIntegrationHandler handler) {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), handler.slot.getPlacementId()));
                // Loading starts only after the wrapper reports construction, so the sequence is
                // constructObject, then onConstructed, then loadAd.
                wrapUnit.loadAd();
            }

            @Override
            public void onVideoStart() {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), placementId));
            }

            @Override
            public void onLoaded(APADIntegrationHandler handler) {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), handler.slot.getPlacementId()));
            }

            @Override
            public void onShowFailed(APADIntegrationHandler handler, String errMsg) {
                LogUtils.w(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), handler.slot.getPlacementId(), errMsg));
                // The wrapper's message is only logged; the listener always receives the generic
                // exposure-failure code and its mapped message.
                APAdInterstitial.this.notifyPresentFail(ErrorCodes.AP_AD_STATUS_CODE_EXPOSURE_FAILURE, ErrorCodes.getErrorMsg(ErrorCodes.AP_AD_STATUS_CODE_EXPOSURE_FAILURE));
            }

            @Override
            public void onVideoComplete() {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), placementId));
            }

            @Override
            public void onReady(APADIntegrationHandler handler) {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), placementId));
            }

            @Override
            public void onVideoSkipped() {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), placementId));
            }

            @Override
            public void onShown(APADIntegrationHandler handler) {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), placementId));
                APAdInterstitial.this.notifyPresentSuccess();
            }

            @Override
            public void onClicked(APADIntegrationHandler handler) {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), placementId));
                APAdInterstitial.this.notifyClick();
            }

            @Override
            public void onLandingPresented(APADIntegrationHandler handler) {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), placementId));
                APAdInterstitial.this.notifyLandingPresent();
            }

            @Override
            public void onLandingDismissed(APADIntegrationHandler handler) {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), placementId));
                APAdInterstitial.this.notifyLandingDismiss();
            }

            @Override
            public void onEnterBackground(APADIntegrationHandler handler) {
                LogUtils.i(tag, String.format(StringFog.a(new byte[]{}, new byte[]{}), placementId));
                APAdInterstitial.this.notifyEnterBackground();
            }
        });
    }

    @Override
    public final void onAdExposure() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * @inheritDoc
     */
    @Override
    public final APAdType getAdType() {
        return APAdType.INTERSTITIAL;
    }

    /**
     * 插屏广告加载成功
     */
    @Override
    public final void onLoadSuccess() {
        super.onLoadSuccess();
        if (listener != null) {
            listener.onApAdInterstitialLoadSuccess(this);
        }
    }

    /**
     * 判断广告内容是否已经加载完成，准备就绪
     *
     * @return true-可展示，false-还未准备就绪
     */
    public boolean isReady() {
        try {
            // Returns false when destroyed, when any link from loader to wrapper is null, or when
            // the check throws; otherwise the wrapper decides.
            if (!isDestroyed()) {
                if (loader != null && loader.getHandler() != null && loader.getHandler().wrapAd != null) {
                    return ((AdInterstitialWrapBase) loader.getHandler().wrapAd).isReady();
                }
            }
        } catch (Exception e) {
            LogUtils.w(tag, StringFog.a(new byte[]{}, new byte[]{}), e);
        }
        return false;
    }

    @Keep
    public void load() {

        try {
            // The orientation is captured before loading; an activity presenting later must match
            // it. Any exception here or from doLoad is discarded.
            portrait = CoreUtils.isActivityPortrait(APCore.getContext());
            doLoad();
        } catch (Exception e) {
        }
    }

    /**
     * 展示广告
     *
     * @param activity the required param, should be current activity for checking if activity is good
     */
    public void presentWithActivity(Activity activity) {
        try {
            // Presenting before load reports AD_NOT_LOADED to the listener and sends a
            // PRESENT_WITHOUT_LOAD event with the slot id.
            if (!isLoaded()) {
                notifyPresentFail(ErrorCodes.AP_AD_STATUS_CODE_AD_NOT_LOADED, ErrorCodes.getErrorMsg(ErrorCodes.AP_AD_STATUS_CODE_AD_NOT_LOADED));
                SDKEventReporter.reportSdkErrEvent(EventType.PRESENT_WITHOUT_LOAD, MapBuilder.build(new String[]{}, new Object[]{slotId}));
                return;
            }

            // Example: loaded while the app was portrait (portrait true), then presented from a
            // landscape activity, which takes the else branch, sees portrait true, and reports
            // SCREEN_ORIENTATION_INCOMPATIBLE plus an ORIENTATION_MISMATCH event.
            if (CoreUtils.isActivityPortrait(activity)) {
                if (!portrait) {
                    notifyPresentFail(ErrorCodes.AP_AD_STATUS_CODE_SCREEN_ORIENTATION_INCOMPATIBLE, ErrorCodes.getErrorMsg(ErrorCodes.AP_AD_STATUS_CODE_SCREEN_ORIENTATION_INCOMPATIBLE));
                    SDKEventReporter.reportSdkErrEvent(EventType.ORIENTATION_MISMATCH, MapBuilder.build(new String[]{}, new Object[]{slotId}));
                    return;
                }
            } else {
                if (portrait) {
                    notifyPresentFail(ErrorCodes.AP_AD_STATUS_CODE_SCREEN_ORIENTATION_INCOMPATIBLE, ErrorCodes.getErrorMsg(ErrorCodes.AP_AD_STATUS_CODE_SCREEN_ORIENTATION_INCOMPATIBLE));
                    SDKEventReporter.reportSdkErrEvent(EventType.ORIENTATION_MISMATCH, MapBuilder.build(new String[]{}, new Object[]{slotId}));
                    return;
                }
            }

            // If the handler or its wrapper is null, nothing is shown and no failure is reported
            // to the listener.
            final APADIntegrationHandler handler = loader.getHandler();

            if (handler != null) {
                AdInterstitialWrapBase wrapUnit = (AdInterstitialWrapBase) handler.wrapAd;
                if (wrapUnit != null) {
                    // Re-sends the stored mute value when setMute could not reach the wrapper
                    // earlier; setMute now finds a loaded wrapper, or stores the value again.
                    if (!muteApplied) {
                        setMute(mute);
                    }
                    wrapUnit.setActivity(activity);
                    wrapUnit.showAd();
                    markShown();
                }
            }
        } catch (Throwable e) {
            LogUtils.e(tag, "", e);
        }
    }

    public void setDeeplinkTipWithTitle(String providedTipTitle) {
        // Null or empty titles are ignored, so the previous tip stays in place.
        if (CoreUtils.isNotEmpty(providedTipTitle)) {
            deeplinkTip = providedTipTitle;
        }
    }

    public void setMute(boolean providedMute) {
        try {
            // The value goes straight to the wrapper only when loading has completed and a handler
            // exists; otherwise it is kept for bindAd or presentation.
            if (loader != null && loader.isLoadComplete() && loader.getHandler() != null) {
                AdInterstitialWrapBase wrap = (AdInterstitialWrapBase) loader.getHandler().wrapAd;
                wrap.setMute(providedMute);
                muteApplied = true;

                // Skips the fallback below so muteApplied stays true.
                return;
            }
        } catch (Exception e) {

        }

        // Reached when the ad is not loaded yet or when applying the value threw, for example
        // because the handler has no wrapper; the value is kept and marked as not yet applied.
        mute = providedMute;
        muteApplied = false;
    }
}
