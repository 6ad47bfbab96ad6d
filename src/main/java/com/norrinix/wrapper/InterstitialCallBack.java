package com.norrinix.wrapper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.norrinix.AdInfo;
import com.norrinix.EventDispatcher;
import com.norrinix.RenderEvent;
import com.norrinix.Logger;
import com.norrinix.ExposureUtils;
import com.norrinix.MainThreadHelper;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * Callback handed to the media layer for one interstitial ad. It forwards bidding results and the
 * show request to the SDK ad.
 */
public class InterstitialCallBack extends InteractionExpressAdCallBack {
    public final KsInterstitialLoadListener loadListener;
    public final KsInterstitialAd interstitialAd;
    public final AdInfo info;

    public InterstitialCallBack(KsInterstitialLoadListener loadListener, KsInterstitialAd interstitialAd, AdInfo info) {
        this.loadListener = loadListener;
        this.interstitialAd = interstitialAd;
        this.info = info;
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    /**
     * This only logs. The SDK ad is not released here.
     */
    @Override
    public void releaseAd() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#releaseAd");
    }

    /**
     * An interstitial needs no caching, so render success is reported right away.
     */
    @Override
    public void renderView() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#renderView");
        if (loadListener.listener == null) {
            return;
        }
        MainThreadHelper.runOnMainThread(new MainThreadHelper.MainThreadTask() {
            @Override
            public void run() {
                loadListener.listener.onRenderSuccess(InterstitialCallBack.this);
                Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: " + info.getUuid());
            }
        });
    }

    @Override
    public void sendLossNotification(int price, int lossReason, String adnId) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd#sendLossNotification price: " + price + ", reason: " + lossReason + ", adnId: " + adnId);
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = price;
        interstitialAd.reportAdExposureFailed(ExposureUtils.toLossCode(loadListener.adRequester.sdkWrapper.getSdkName(), lossReason),
                adExposureFailedReason);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        interstitialAd.setBidEcpm(price, secondPrice);
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        boolean volumeOn = !loadListener.adRequester.ad.isMute();
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd. uuid: " + info.getUuid() + ", volumeOn : " + volumeOn);
        if (isDestroyed()) {
            Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd isDestroyed ignore");
            return false;
        }
        EventDispatcher.getInstance().dispatch(loadListener.adRequester.sdkWrapper.appContext, new RenderEvent(info));
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(volumeOn)
                .showLandscape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).build();
        interstitialAd.showInterstitialAd(activity, config);
        return true;
    }
}
