package com.zalnorex.sdk.ad.base.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.api.AdError2;
import com.zalnorex.sdk.ad.base.WrapADBase;
import com.zalnorex.sdk.ad.splash.SplashAdView;
import com.fort.andJni.JniLib1741142431;

@Keep
public abstract class AdSplashWrapBase extends WrapADBase<SplashAd> {
    public boolean allowClose = true  , isAdVisible  = true , isClicked;
    public int remainingTime = 0;
    private SplashAdView splashRootView;

    // Static bridges to the inherited skip report and close callback
    public static void reportAdSkipFor(AdSplashWrapBase base, AdError2 viewInfo) {
        base.reportAdSkip(viewInfo);
    }

    public static void callbackAdCloseFor(AdSplashWrapBase base, AdError2 viewInfo) {
        base.callbackAdClose(viewInfo);
    }

    public SplashAdView getSplashRootView() {
        return splashRootView;
    }

    public void setSplashRootView(SplashAdView splashRootView) {
        this.splashRootView = splashRootView;
    }

    public abstract View getAdView() throws Exception;  //广告视图实体

    public String getSplashLargeImageUrl() {
        return (String) JniLib1741142431.cL(this, 639);
    }


    public boolean isPause() {
        return JniLib1741142431.cZ(this, 642);
    }

    public View getSplashView() {
        return (View) JniLib1741142431.cL(this, 640);
    }

    public ViewGroup getAdContainerView() {
        return (ViewGroup) JniLib1741142431.cL(this, 636);
    }

    /**
     * 获取跳过按钮
     *
     * @return 跳过按钮
     */
    public View getSkipView() {
        return (View) JniLib1741142431.cL(this, 638);
    }

    public View getDeepLinkView() {
        return (View) JniLib1741142431.cL(this, 637);
    }

    public AdError2 getViewInfo() {
        return (AdError2) JniLib1741142431.cL(this, 641);
    }

    private void addClickByMistakeMonitor() {
        JniLib1741142431.cV(this, 651);
    }

    public boolean allowSplashTickToAutomaticRegistration() {
        return JniLib1741142431.cZ(this, 633);
    }

    public void callbackAdExposure(AdError2 adViewInfo, boolean isChange) {
        JniLib1741142431.cV(this, adViewInfo, isChange, 634);
    }

    public void callbackAdTick(long millisUntilFinished) {
        JniLib1741142431.cV(this, millisUntilFinished, 635);
    }

    public void pauseTimer() {
        JniLib1741142431.cV(this, 644);
    }

    public void showDeepLinkTipsView(Context context, boolean showAnimator, int deepLinkCountdown, String desc) {
        JniLib1741142431.cV(this, context, showAnimator, deepLinkCountdown, desc, 647);
    }

    public void resumeTimer() {
        JniLib1741142431.cV(this, 646);
    }

    @Override
    public void showNetworkAd() throws Exception {
        JniLib1741142431.cV(this, 648);
    }

    public void startTimer() {
        JniLib1741142431.cV(this, 649);
    }

    public void stopTimer() {
        JniLib1741142431.cV(this, 650);
    }


    public void registerSplashTickListener() {
        JniLib1741142431.cV(this, 645);
    }

    public void onSplashTickComplete() {
        JniLib1741142431.cV(this, 643);
    }

    public void onSplashTickSkip() {
        reportAdSkip(getViewInfo());
    }
}
