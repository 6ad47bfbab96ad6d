/*
 * Shows a native ad from APLTickNativeADHelper as a splash screen. On load it reports fill,
 * downloads the icon and image into fields and succeeds if at least one bitmap arrived. On show it
 * builds the view with SplashAssistant at the root container's size and adds it to the ad
 * container. It then binds the helper to the root view and attaches an ExposureMonitorView whose
 * visibility changes pause or resume the splash timer. The exposed and clicked flags, set by the
 * helper callbacks and read by the monitor, decide whether the countdown starts, pauses or
 * completes the splash.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.graphics.Bitmap;
import android.view.View;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.api.splash.SplashAssistant;
import com.ap.android.trunk.sdk.ad.base.annotation.AdPlatform;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.NativeAdParams;
import com.ap.android.trunk.sdk.ad.utils.ExposureMonitorView;

import java.util.ArrayList;
import java.util.List;

@AdPlatform
public class NativeSplashAD extends AdSplashWrapBase {

    private APLTickNativeADHelper nativeAdHelper;
    /**
     * Filled by loadMaterials and read in showNetworkAd; either one may be null, but not both
     * after a successful load.
     */
    Bitmap iconBitmap;
    Bitmap imageBitmap;

    /**
     * Appending hashCode makes the key different for each instance; it is passed to the
     * ExposureMonitorView.
     */
    private final String uniqueKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + hashCode();

    private final MaterialLoadHelper materialLoader = new MaterialLoadHelper();

    /**
     * Set on the first helper exposure and never reset, so exposure is reported at most once for
     * each instance.
     */
    private boolean exposed;
    /**
     * Set on the first click and never reset; it turns later exposure and visibility events into
     * splash completion.
     */
    private boolean clicked;

    @Override
    public void createNetworkAd(AdConfig2 config2) throws Exception {
        nativeAdHelper = new APLTickNativeADHelper(getPlacementId());
    }

    @Override
    public View getAdView() throws Exception {
        return null;
    }

    @Override
    public void initSdk(String gdtAppId, String siteName, InitCallback callback) {
        SDKIniter.init(getIntegrationHandler().platformConfig.appId, callback);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        nativeAdHelper.setAdListener(new APLTickNativeADHelper.Callback() {
            @Override
            public void onLoadSuccess() {
                callbackThirdAdFillAndStartLoad(null);

                loadMaterials();
            }

            @Override
            public void onLoadFailed(String error) {
                callbackAdRequestOrLoadFailed(null, error, true);
            }

            @Override
            public void onExposure() {
                // On a repeated exposure nothing is reported again; the splash completes only if a
                // click has happened.
                if (exposed) {
                    if (clicked) {
                        onSplashTickComplete();
                    }

                    return;
                }

                exposed = true;

                // On the first exposure with no prior click, the countdown starts and exposure is
                // reported. If the click came first, the splash completes at once and exposure is
                // never reported.
                if (!clicked) {
                    startTimer();

                    callbackAdExposure(null, true);
                } else {
                    onSplashTickComplete();
                }
            }

            @Override
            public void onClick() {
                clicked = true;
                // The countdown stops on click. After that the monitor never resumes it, because a
                // visible splash with clicked set completes instead.
                pauseTimer();

                callbackAdClicked(null);
            }
        });
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();

        if (nativeAdHelper != null) {
            nativeAdHelper.destroy();
        }
        materialLoader.recycleBitmaps();
    }

    @Override
    public void onSplashTickSkip() {
        super.onSplashTickSkip();
        // A skip is also reported as a close, with the current view info.
        callbackAdClose(getViewInfo());
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();

        NativeAdParams nativeParams = new NativeAdParams(
                nativeAdHelper.getTitle(), nativeAdHelper.getDesc(),
                nativeAdHelper.getIconUrl(), nativeAdHelper.getImageUrl(),
                iconBitmap, imageBitmap,
                5.0F, 0L, false, nativeAdHelper.getActionText()
        );
        // The view is sized to the root container, and the float dimensions are truncated to int.
        View adView = new SplashAssistant(
                getContext(), nativeParams,
                getSplashRootView(),
                (int) getSplashRootView().getContainerWidth(), (int) getSplashRootView().getContainerHeight()
        ).createView();

        // If no view was built, the failure goes to the listener when one is set, and the method
        // returns before anything is added or bound, so no monitor is attached.
        if (adView == null) {
            if (getListener() != null) {
                getListener().onShowFailed(getIntegrationHandler(), "splash view not built");
            }
            return;
        }

        getAdContainerView().addView(adView);

        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adView);

        // The helper is bound to the whole root view, but only adView is listed as clickable.
        nativeAdHelper.bindView(getSplashRootView(), clickViewList);

        ExposureMonitorView monitorView = new ExposureMonitorView(getContext(), getAdContainerView(), uniqueKey);
        monitorView.setViewShowStateChangeListener(new ExposureMonitorView.ShowStateListener() {
            @Override
            public void onViewAttached() {

            }

            @Override
            public void onViewDetached() {

            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                // The timer follows visibility: if the ad is hidden it pauses, and if it becomes
                // visible again it resumes only when paused. If a click has happened, visibility
                // completes the splash instead.
                if (visible) {
                    if (clicked) {
                        onSplashTickComplete();
                        pauseTimer();

                        return;
                    }

                    if (isPause()) {
                        resumeTimer();
                    }
                } else {
                    pauseTimer();
                }
            }

            @Override
            public void onExposed(View adView) {

            }
        });
        // Exposure state checks are switched off, so only the visibility callbacks drive the timer
        // and onExposed stays empty.
        monitorView.setShouldCheckExposureState(false);

        getSplashRootView().addView(monitorView);
    }

    private void loadMaterials() {
        materialLoader.loadMaterials(nativeAdHelper.getIconUrl(), nativeAdHelper.getImageUrl(), new MaterialLoadHelper.MaterialLoadCallback() {
            @Override
            public void onMaterialsLoaded(Bitmap iconBitmap, Bitmap imageBitmap) {
                NativeSplashAD.this.iconBitmap = iconBitmap;
                NativeSplashAD.this.imageBitmap = imageBitmap;
                // Unlike the interstitial, this failure path passes false as its final argument.
                if (NativeSplashAD.this.iconBitmap == null && NativeSplashAD.this.imageBitmap == null) {
                    callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), false);
                    return;
                }

                callbackAdLoadSuccess(null);
            }
        });
    }

}
