/*
 * Adapts one draw ad loaded from the ad SDK to the loader's DrawFeedExpressAdCallBack contract. It
 * holds the load listener, the SDK ad and that ad's AdInfoBase. Rendering reports success
 * synchronously through the load listener's listener. The view is built from the SDK ad with the
 * wrapper's application context, and bid outcomes are relayed back to the SDK ad.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.ExposureUtils;
import com.norrinix.Logger;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class DrawFeedExpressCallBack extends DrawFeedExpressAdCallBack {

    public final DrawFeedLoadListener loadListener;
    public final KsDrawAd drawAd;
    public final AdInfoBase adInfo;

    public DrawFeedExpressCallBack(
            DrawFeedLoadListener loadListener,
            KsDrawAd drawAd,
            AdInfoBase adInfo) {
        this.loadListener = loadListener;
        this.drawAd = drawAd;
        this.adInfo = adInfo;
    }

    @Override
    public boolean isAdValidity() {
        // Validity is delegated to the inherited overload with the fixed argument 60.
        return isAdValidity(60);
    }

    @Override
    public View getExpressAdView() {
        // Every call asks the SDK ad for its view, built with the wrapper's application context
        // rather than an Activity.
        return drawAd.getDrawView(loadListener.adRequester.sdkWrapper.appContext);
    }

    @Override
    public void releaseAd() {
    }

    @Override
    public void renderView() {
        // Nothing is drawn here. Success is reported at once, on the caller's thread, with this
        // object as the ad.
        loadListener.listener.onRenderSuccess(this);
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void sendLossNotification(int price, int lossReason, String adnId) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd#sendLossNotification price: " + price + ", reason: " + lossReason + ", adnId: " + adnId);
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = price;
        // The competing price travels as winEcpm, and lossReason is translated into the SDK's loss
        // code by ExposureUtils, keyed by the wrapper's SDK name.
        drawAd.reportAdExposureFailed(ExposureUtils.toLossCode(loadListener.adRequester.sdkWrapper.getSdkName(), lossReason),
                adExposureFailedReason);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        // The winning and second prices are passed to the SDK ad unchanged.
        drawAd.setBidEcpm(price, secondPrice);
    }

    @Override
    public String getUUID() {
        return adInfo.getUuid();
    }
}
