package com.norrinix.loader.listener;

import android.view.View;

import com.norrinix.AdInfo;
import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * Base of the network wrappers' native ads: keeps the ad, its rendered view and its state.
 */
public abstract class SimpleNativeAdCallBack implements NativeAdCallBack {
    /**
     * Set once the ad has been shown; a shown ad is not rendered again.
     */
    public boolean isAdShown;

    private AdInfo registeredAd;
    private long registerTime;
    private boolean destroyed;
    private View adView;

    /**
     * Binds this callback to its ad and starts the validity period.
     */
    public void registerAdInfo(AdInfo adInfo) {
        registeredAd = adInfo;
        registerTime = System.currentTimeMillis();
        adInfo.setCallback(this);
    }

    /**
     * True while fewer than the given minutes have passed since registerAdInfo, and always false
     * before it.
     */
    public boolean isAdValidity(int minutes) {
        if (registeredAd == null) {
            return false;
        }
        return System.currentTimeMillis() - registerTime < minutes * 60_000L;
    }

    public abstract boolean isAdValidity();

    /**
     * The ad bound by registerAdInfo, or null before it.
     */
    public AdInfo getRegisteredAd() {
        return registeredAd;
    }

    @Override
    public String getUUID() {
        return registeredAd == null ? null : registeredAd.getUuid();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    /**
     * Keeps the view that rendering produced, for getAdView.
     */
    public void setAdView(View adView) {
        this.adView = adView;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Releases the ad once; later calls do nothing.
     */
    @Override
    public void destroyNativeAd() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        releaseAd();
    }

    public abstract boolean isNativeAdLoaded();

    public abstract ReaperAppMiitInfo getAppMiitInfo();

    public abstract void negativeFeedback();

    public abstract void resumeVideo();

    public abstract void releaseAd();

    public abstract void sendWinNotification(int price, int secondPrice);

    public abstract void sendLossNotification(int price, int lossReason, String adnId);
}
