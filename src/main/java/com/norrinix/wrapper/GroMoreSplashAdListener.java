package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ShowEvent;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;

/**
 * 开屏广告加载监听器. The ad is delivered once it has rendered. Its view is a frame of the requested
 * size that goes on the AdInfo as its callback; the loader adds it to the app's container, and the
 * SDK shows the splash in it once it is attached.
 */
public class GroMoreSplashAdListener implements TTAdNative.CSJSplashAdListener {
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public final Activity activity;
    public final int viewWidth;
    public final int viewHeight;
    public final SplashPolicy policy;
    public final SplashAdListener listener;
    public final AdRequestHelper.AdBatch batch;

    public GroMoreSplashAdListener(GroMoreSDKWrapper.GroMoreAdRequester requester, Activity activity,
                                   int viewWidth, int viewHeight, SplashPolicy policy,
                                   SplashAdListener listener, AdRequestHelper.AdBatch batch) {
        this.requester = requester;
        this.activity = activity;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.policy = policy;
        this.listener = listener;
        this.batch = batch;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd splashAd) {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestSplashAd onSplashLoadSuccess, wait for render");
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        fail("onSplashLoadFail", error);
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
        fail("onSplashRenderFail", error);
    }

    private void fail(String event, CSJAdError error) {
        Logger.error(GroMoreSDKWrapper.getLogTag(), "requestSplashAd " + event + ". code: " + error.getCode()
                + ", msg: " + error.getMsg());
        requester.finished = true;
        if (requester.isExpired()) {
            requester.onRequestExpiredFailure();
        } else {
            requester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(error.getCode()), error.getMsg());
        }
    }

    @Override
    public void onSplashRenderSuccess(final CSJSplashAd splashAd) {
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestSplashAd onSplashRenderSuccess");
        requester.finished = true;
        if (splashAd == null) {
            requester.onNoAd(activity);
            return;
        }
        boolean requestExpired = requester.isExpired();
        if (requestExpired) {
            requester.onSuccessExpired();
        }
        final AdInfo adInfo = requester.ad.createAdInfo();

        // The SDK reports these on the main thread, so the app listener is called directly.
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestSplashAd onSplashAdShow. uuid: " + adInfo.getUuid());
                if (listener != null) {
                    listener.onSplashAdShow();
                }
                ShowEvent showEvent = new ShowEvent();
                showEvent.adInfo = adInfo;
                showEvent.type = 1;
                showEvent.track();
                EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, showEvent);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestSplashAd onSplashAdClick. uuid: " + adInfo.getUuid());
                if (listener != null) {
                    listener.onSplashAdClick();
                }
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adInfo;
                clickEvent.type = 1;
                EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, clickEvent);
            }

            /**
             * Close type 1 is the skip button; any other close (count-down over, ...) is a
             * dismiss. The ad is released either way.
             */
            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestSplashAd onSplashAdClose. closeType: " + closeType
                        + ", uuid: " + adInfo.getUuid());
                if (listener != null) {
                    if (closeType == 1) {
                        listener.onJumpClicked();
                    } else {
                        listener.onSplashAdDismiss();
                    }
                }
                splashAd.getMediationManager().destroy();
            }
        });
        GroMoreSDKWrapper.GroMoreAdRequester.callBindDownloadListener(requester, adInfo, splashAd);

        final FrameLayout splashView = new FrameLayout(activity != null ? activity : requester.sdkWrapper.appContext);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Shown once, on the first attach.
                v.removeOnAttachStateChangeListener(this);
                splashAd.showSplashView(splashView);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        adInfo.setCallback(splashView);
        batch.addAdInfo(adInfo);
        if (requestExpired) {
            requester.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            requester.listener.onAdLoaded(activity, batch.getResult());
        }
    }
}
