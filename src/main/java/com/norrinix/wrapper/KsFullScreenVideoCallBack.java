/*
 * Wraps one full-screen video ad from the ad SDK as the InteractionExpressAdCallBack handed to the
 * media layer. renderView either reports success on the main thread at once or starts cache
 * polling through the load listener. showInteractionAd dispatches a RenderEvent and then starts
 * playback, and bid outcomes go back to the SDK ad. The load listener supplies the requester, its
 * ad settings and the application context.
 */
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
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsFullScreenVideoCallBack extends InteractionExpressAdCallBack {
    public final KsFullScreenVideoLoadListener loadListener;
    public final KsFullScreenVideoAd fullScreenAd;
    public final AdInfo info;

    public KsFullScreenVideoCallBack(KsFullScreenVideoLoadListener interactionListener, KsFullScreenVideoAd interactionAd, AdInfo info) {
        this.loadListener = interactionListener;
        this.fullScreenAd = interactionAd;
        this.info = info;
    }

    @Override
    public boolean isAdValidity() {
        // Validity uses the inherited overload with the fixed argument 60, the same value the
        // draw-feed callback passes.
        return isAdValidity(60);
    }

    @Override
    public void releaseAd() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#releaseAd");
    }

    @Override
    public void renderView() {
        Logger.log(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onInterstitialAdLoad#renderView");
        // 如果未设置监听器，则立即返回
        if (loadListener.listener == null) {
            return;
        }
        if (fullScreenAd.isAdEnable()) {
            // Passing this twice makes the task read the listener and info from this object and
            // also report this object as the rendered ad.
            MainThreadHelper.runOnMainThread(new FullScreenRenderSuccessTask(this, this));
        } else {
            // While the ad is not yet playable, checkAdCached re-checks every 500 ms. Success is
            // then posted by FullScreenCachedRenderTask instead of here.
            loadListener.checkAdCached(fullScreenAd, info, this);
        }
    }

    @Override
    public void sendLossNotification(int price, int lossReason, String adnId) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestNativeAd#sendLossNotification price: " + price + ", reason: " + lossReason + ", adnId: " + adnId);
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = price;
        // The competing price is sent as winEcpm, and lossReason is mapped to the SDK's loss code
        // by ExposureUtils, keyed by the wrapper's SDK name.
        fullScreenAd.reportAdExposureFailed(ExposureUtils.toLossCode(loadListener.adRequester.sdkWrapper.getSdkName(), lossReason),
                adExposureFailedReason);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestNativeAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        // Both prices are forwarded to the SDK ad unchanged.
        fullScreenAd.setBidEcpm(price, secondPrice);
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        // Holds the negation of the requester ad's isMute and is passed as videoSoundEnable below.
        // A request with isMute true therefore plays without sound.
        boolean mute = !loadListener.adRequester.ad.isMute();
        Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd. uuid: " + info.getUuid() + ", volumeOn : " + mute);
        // A destroyed callback returns false without dispatching an event or showing anything.
        if (isDestroyed()) {
            Logger.log(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd isDestroyed ignore");
            return false;
        } else {
            // The RenderEvent is dispatched before the SDK is asked to show the video.
            EventDispatcher.getInstance().dispatch(loadListener.adRequester.sdkWrapper.appContext, new RenderEvent(info));
            // The landscape config is chosen only when the activity's requested orientation equals
            // SCREEN_ORIENTATION_LANDSCAPE exactly. Values such as sensor or reverse landscape
            // give the portrait config.
            KsVideoPlayConfig config =
                    new KsVideoPlayConfig.Builder().videoSoundEnable(mute).showLandscape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).build();
            fullScreenAd.showFullScreenVideoAd(
                    activity,
                    config);
            // A true result means only that the show was handed to the SDK, not that playback
            // started.
            return true;
        }
    }
}
