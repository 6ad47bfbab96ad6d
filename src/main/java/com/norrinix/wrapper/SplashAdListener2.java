/*
 * Translates Tanx splash express ad events into host callbacks and tracking events for the ad held
 * by a SplashAdHolder. Click, close, finish, shake and show are forwarded to the splash listener
 * on the main thread through small task objects, and only when a listener is set. Click, shake and
 * show also dispatch a ClickEvent or ShowEvent through the wrapper's app context, whether or not a
 * listener exists. A show error marks the owning requester finished and reports failure, or
 * expired failure if the request has expired.
 */
package com.norrinix.wrapper;

import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.request.TanxError;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.ShowEvent;

public class SplashAdListener2
        implements ITanxSplashExpressAd.OnSplashAdListener {
    public final SplashAdHolder holder;

    public SplashAdListener2(SplashAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked() {
        Logger.d(TanxSDKWrapper.getTag(),"onAdClicked");
        // The null check guards only the listener callback; the ClickEvent below is dispatched
        // either way.
        if (holder.splash.listener != null) {
            MainThreadHelper.runOnMainThread(new SplashClickTask(this));
        }

        ClickEvent event = new ClickEvent();
        event.adInfo = holder.adInfo;
        // type is 1 in every event this listener builds.
        event.type = 1;
        EventDispatcher.getInstance().dispatch(holder.splash.owner.wrapper.appContext, event);
    }

    @Override
    public void onAdClosed() {
        Logger.d(TanxSDKWrapper.getTag(),"onAdClosed");
        if (holder.splash.listener != null) {
            // A close is forwarded as onJumpClicked; onSplashAdDismiss comes only from onAdFinish.
            MainThreadHelper.runOnMainThread(new SplashJumpTask(this));
        }
    }

    @Override
    public void onAdFinish() {
        Logger.d(TanxSDKWrapper.getTag(),"onAdFinish");
        if (holder.splash.listener != null) {
            MainThreadHelper.runOnMainThread(new SplashFinishTask(this));
        }
    }

    @Override
    public void onAdRender(ITanxSplashExpressAd iTanxSplashExpressAd) {
        Logger.d(TanxSDKWrapper.getTag(),"onAdRender");
    }

    @Override
    public void onAdShake() {
        Logger.d(TanxSDKWrapper.getTag(),"onAdShake");
        if (holder.splash.listener != null) {
            MainThreadHelper.runOnMainThread(new SplashShakeTask(this));
        }

        ClickEvent event = new ClickEvent();
        event.adInfo = holder.adInfo;
        // A shake is tracked as a click with shakeClick set to the string "true", and the listener
        // hears it as an ordinary onSplashAdClick.
        event.shakeClick = "true";
        event.type = 1;
        EventDispatcher.getInstance().dispatch(holder.splash.owner.wrapper.appContext, event);
    }

    @Override
    public void onAdShow() {
        Logger.d(TanxSDKWrapper.getTag(),"onAdShow");
        if (holder.splash.listener != null) {
            MainThreadHelper.runOnMainThread(new SplashShowTask(this));
        }

        ShowEvent event = new ShowEvent();
        event.adInfo = holder.adInfo;
        event.type = 1;
        // Only the show event has track() called on it before dispatch; the click events are
        // dispatched directly.
        event.track();
        EventDispatcher.getInstance().dispatch(holder.splash.owner.wrapper.appContext, event);
    }

    @Override
    public void onShowError(TanxError tanxError) {
        Logger.e(TanxSDKWrapper.getTag(),"requestSplashAd#onShowError"
                        + ", code: " + tanxError.getCode()
                        + ", message: " + tanxError.getMessage()
                        + ", reqId: " + tanxError.getReqId());
        holder.splash.owner.finished = true;
        if (holder.splash.owner.isExpired()) {
            holder.splash.owner.onRequestExpiredFailure();
            return;
        }
        // Unlike the load listeners, the SDK error code goes in as a string in the second code
        // slot, after the fixed AD_LOAD_FAILED_ON_TIME code.
        holder.splash.owner.onAdRequestFailedCallback(holder.splash.activity,
                "AD_LOAD_FAILED_ON_TIME", String.valueOf(tanxError.getCode()),
                tanxError.getMessage());
    }
}
