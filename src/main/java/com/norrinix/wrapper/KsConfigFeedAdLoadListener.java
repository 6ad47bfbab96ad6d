package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.EventDispatcher;
import com.norrinix.ExposureUtils;
import com.norrinix.Logger;
import com.norrinix.LossEvent;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

/**
 * 模板信息流广告加载监听器. Each ad gets a NativeExpressAdCallBack whose view is the SDK's
 * rendered feed view.
 */
public class KsConfigFeedAdLoadListener implements KsLoadManager.FeedAdListener {
    public final KSSDKWrapper.KsAsyncAdRequester adRequester;
    public final Activity activity;
    public final NativeExpressPolicy policy;
    public final AdRequestHelper.AdBatch batch;

    public KsConfigFeedAdLoadListener(KSSDKWrapper.KsAsyncAdRequester adRequester, Activity activity,
                                      NativeExpressPolicy policy, AdRequestHelper.AdBatch batch) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.policy = policy;
        this.batch = batch;
    }

    @Override
    public void onError(int code, String message) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onError. code: " + code + ", msg: " + message);
        adRequester.finished = true;
        if (adRequester.isExpired()) {
            adRequester.onRequestExpiredFailure();
        } else {
            adRequester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
        }
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> feedAds) {
        Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onFeedAdLoad.");
        adRequester.finished = true;
        if (feedAds == null || feedAds.size() == 0) {
            adRequester.onNoAd(activity);
            return;
        }
        boolean requestExpired = adRequester.isExpired();
        if (requestExpired) {
            adRequester.onSuccessExpired();
        }
        for (KsFeedAd ksFeedAd : feedAds) {
            final AdInfo info = adRequester.ad.createAdInfo();
            int ecpm = ksFeedAd.getECPM();
            Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onFeedAdLoad. ECPM: " + ecpm);
            if (ecpm > 0) {
                info.setEcpm(ecpm);
                if (requestExpired) {
                    Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onFeedAdLoad. sendLossNotification ECPM: " + ecpm);
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    adExposureFailedReason.winEcpm = ecpm;
                    ksFeedAd.reportAdExposureFailed(ExposureUtils.toLossCode(adRequester.sdkWrapper.getSdkName(), 101),
                            adExposureFailedReason);
                    EventDispatcher.getInstance().dispatch(adRequester.sdkWrapper.appContext, new LossEvent(info, 101));
                }
            }
            NativeExpressAdCallBack callBack = createCallBack(ksFeedAd, info);
            callBack.registerAdInfo(info);
            adRequester.bindFeedAdInteraction(info, ksFeedAd, policy, callBack);
            batch.addAdInfo(info);
        }
        if (requestExpired) {
            adRequester.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            adRequester.listener.onAdLoaded(activity, batch.getResult());
        }
    }

    private NativeExpressAdCallBack createCallBack(final KsFeedAd ksFeedAd, final AdInfo info) {
        final AdInfoBase adInfoBase = new AdInfoBase();
        adInfoBase.setParams(info);
        return new NativeExpressAdCallBack() {
            // The SDK builds a new view on every getFeedView call, so the first one is kept.
            private View feedView;

            @Override
            public AdInfoBase getAdInfo() {
                return adInfoBase;
            }

            @Override
            public View getExpressAdView() {
                if (feedView == null) {
                    Context context = activity != null ? activity : adRequester.sdkWrapper.appContext;
                    feedView = ksFeedAd.getFeedView(context);
                }
                return feedView;
            }

            /**
             * The SDK shows its own dislike UI and reports it through onDislikeClicked.
             */
            @Override
            public void setDislikeContext(Activity activity) {
                Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd setDislikeContext ignored");
            }

            @Override
            public void setDislikeContext(Activity activity, OnDislikeListener listener) {
                Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd setDislikeContext ignored");
            }

            @Override
            public boolean isAdValidity() {
                return isAdValidity(60);
            }

            /**
             * The SDK delivers the feed ad already rendered, so success is reported right away.
             */
            @Override
            public void renderView() {
                adRequester.notifyRenderSuccess(this, policy.getListener(), info);
            }

            @Override
            public void releaseAd() {
                Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd releaseAd");
            }

            @Override
            public void sendLossNotification(int price, int lossReason, String adnId) {
                Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd#sendLossNotification price: " + price + ", reason: " + lossReason + ", adnId: " + adnId);
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = price;
                ksFeedAd.reportAdExposureFailed(ExposureUtils.toLossCode(adRequester.sdkWrapper.getSdkName(), lossReason),
                        adExposureFailedReason);
            }

            @Override
            public void sendWinNotification(int price, int secondPrice) {
                Logger.log(KSSDKWrapper.getLogTag(), "requestExpressFeedAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
                ksFeedAd.setBidEcpm(price, secondPrice);
            }
        };
    }
}
