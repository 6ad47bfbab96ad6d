/*
 * Base for splash-ad wrappers: it places a network ad's view inside a SplashAdView container,
 * drives that container's countdown timer, and turns timer events into listener callbacks and
 * reports. showNetworkAd takes the subclass's view from getAdView, adds it to the container,
 * registers the tick listener when allowSplashTickToAutomaticRegistration allows it, and then
 * calls onPresented. Countdown ticks update remainingTime and call onTimeLeft. Completion stops
 * the timer and reports a close, and a skip only reports a skip. setSplashRootView must run before
 * showNetworkAd or showDeepLinkTipsView, because both call addView on getAdContainerView, which is
 * null until a root view is set.
 */
package com.ap.android.trunk.sdk.ad.base.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.api.AdViewInfo;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.splash.SplashAdView;
import com.ap.android.trunk.sdk.ad.utils.clickguard.ClickMistakeGuard;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

@Keep
public abstract class AdSplashWrapBase extends WrapADBase<SplashAd> {
    /**
     * Starting values: allowClose and isAdVisible are true, and isClicked is false.
     */
    public boolean allowClose = true  , isAdVisible  = true , isClicked;
    /**
     * Last countdown value in milliseconds, written by callbackAdTick; it stays 0 until the first
     * tick arrives.
     */
    public int remainingTime = 0;
    /**
     * Container that owns adContainer, skipView and the countdown timer; every timer method does
     * nothing while it is null.
     */
    private SplashAdView splashRootView;
    /**
     * Null until showDeepLinkTipsView creates the tips label.
     */
    private View deepLinkView;

    // Static bridges to the inherited skip report and close callback
    public static void reportAdSkipFor(AdSplashWrapBase base, AdViewInfo viewInfo) {
        base.reportAdSkip(viewInfo);
    }

    public static void callbackAdCloseFor(AdSplashWrapBase base, AdViewInfo viewInfo) {
        base.callbackAdClose(viewInfo);
    }

    public SplashAdView getSplashRootView() {
        return splashRootView;
    }

    public void setSplashRootView(SplashAdView splashRootView) {
        this.splashRootView = splashRootView;
    }

    /**
     * May return null, in which case showNetworkAd adds no view but still registers ticks and
     * calls onPresented.
     */
    public abstract View getAdView() throws Exception;  //广告视图实体

    /**
     * Default has no large image; subclasses override it to supply a URL.
     */
    public String getSplashLargeImageUrl() {
        return null;
    }


    public boolean isPause() {
        // Returns false when no root view is set.
        return splashRootView != null && splashRootView.isPause();
    }

    public View getSplashView() {
        return splashRootView;
    }

    public ViewGroup getAdContainerView() {
        return splashRootView == null ? null : splashRootView.adContainer;
    }

    /**
     * 获取跳过按钮
     *
     * @return 跳过按钮
     */
    public View getSkipView() {
        return splashRootView == null ? null : splashRootView.skipView;
    }

    public View getDeepLinkView() {
        return deepLinkView;
    }

    public AdViewInfo getViewInfo() {
        // Builds view info from the ad container, which is null when no root view is set.
        return getViewInfo(getAdContainerView());
    }

    private void addClickByMistakeMonitor() {
        // Registers this ad's slot id and placement id with ClickMistakeGuard.
        ClickMistakeGuard.register(getSlotId(), getPlacementId());
    }

    /**
     * Hook with a default of true; a subclass that returns false must call
     * registerSplashTickListener itself, or no countdown, close or skip callbacks arrive.
     */
    public boolean allowSplashTickToAutomaticRegistration() {
        return true;
    }

    /**
     * Exposure is always reported through the inherited one-argument method; onRendered fires only
     * when isChange is true and a listener exists.
     */
    public void callbackAdExposure(AdViewInfo adViewInfo, boolean isChange) {
        callbackAdExposure(adViewInfo);
        if (isChange && getListener() != null) {
            getListener().onRendered(getIntegrationHandler());
        }
    }

    public void callbackAdTick(long millisUntilFinished) {
        // Narrowing cast; tick values come from an int countdown, so for example 4999 is stored as
        // 4999.
        remainingTime = (int) millisUntilFinished;
        if (getListener() != null) {
            getListener().onTimeLeft(millisUntilFinished);
        }
    }

    public void pauseTimer() {
        if (splashRootView != null) {
            splashRootView.pauseTimer();
        }
    }

    public void showDeepLinkTipsView(Context context, boolean showAnimator, int deepLinkCountdown, String desc) {
        // Builds a plain TextView with desc as its text, keeps it as deepLinkView and appends it
        // to the ad container.
        TextView tips = new TextView(context);
        tips.setText(desc);
        deepLinkView = tips;
        getAdContainerView().addView(tips);
    }

    public void resumeTimer() {
        if (splashRootView != null) {
            splashRootView.resumeTimer();
        }
    }

    @Override
    public void showNetworkAd() throws Exception {
        View adView = getAdView();
        if (adView != null) {
            // Detaches the view from any previous parent first, because Android's addView throws
            // IllegalStateException for a child that already has a parent.
            CoreUtils.removeSelfFromParent(adView);
            getAdContainerView().addView(adView);
        }
        // Ticks are registered before onPresented, so a listener reacting to presentation already
        // sees a live countdown.
        if (allowSplashTickToAutomaticRegistration()) {
            registerSplashTickListener();
        }
        if (getListener() != null) {
            getListener().onPresented(getIntegrationHandler());
        }
    }

    public void startTimer() {
        if (splashRootView != null) {
            splashRootView.startTimer();
        }
    }

    public void stopTimer() {
        if (splashRootView != null) {
            splashRootView.stopTimer();
        }
    }


    public void registerSplashTickListener() {
        if (splashRootView != null) {
            // Anonymous listener that maps the three container events onto the overridable
            // onSplashTickComplete, callbackAdTick and onSplashTickSkip.
            splashRootView.setSplashTickListener(new SplashAdView.SplashTickListener() {
                @Override
                public void onAdComplete() {
                    onSplashTickComplete();
                }

                @Override
                public void onCountdown(int millisUntilFinished) {
                    // The int countdown is widened to long for callbackAdTick.
                    callbackAdTick(millisUntilFinished);
                }

                @Override
                public void onAdSkip() {
                    onSplashTickSkip();
                }
            });
        }
    }

    public void onSplashTickComplete() {
        // The timer is stopped before the close is reported, so no tick follows the close
        // callback.
        stopTimer();
        callbackAdClose(getViewInfo());
    }

    public void onSplashTickSkip() {
        // A skip is only reported; this method neither stops the timer nor reports a close.
        reportAdSkip(getViewInfo());
    }
}
