package com.norrinix.loader.listener;

import com.norrinix.AdInfo;

/**
 * One loaded ad that the network renders itself. render() and destroy() are the public steps;
 * the network wrappers supply renderView() and releaseAd().
 */
public abstract class ExpressAdCallBack {
    private AdInfo registeredAd;
    private long registerTime;
    private long startRenderTime;
    private boolean destroyed;

    /**
     * Binds this callback to its ad and starts the validity period.
     */
    public void registerAdInfo(AdInfo adInfo) {
        registeredAd = adInfo;
        registerTime = System.currentTimeMillis();
        adInfo.setCallback(this);
    }

    /**
     * True while fewer than the given minutes have passed since registerAdInfo. For example,
     * isAdValidity(60) is false 61 minutes after registration, and always false before it.
     */
    public boolean isAdValidity(int minutes) {
        if (registeredAd == null) {
            return false;
        }
        return System.currentTimeMillis() - registerTime < minutes * 60_000L;
    }

    public abstract boolean isAdValidity();

    public String getUUID() {
        return registeredAd == null ? null : registeredAd.getUuid();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * The time of the last render() call in milliseconds, or 0 before the first one.
     */
    public long getStartRenderTime() {
        return startRenderTime;
    }

    public void render() {
        startRenderTime = System.currentTimeMillis();
        renderView();
    }

    /**
     * Releases the ad once; later calls do nothing.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        releaseAd();
    }

    public abstract void renderView();

    public abstract void releaseAd();

    public abstract void sendWinNotification(int price, int secondPrice);

    public abstract void sendLossNotification(int price, int lossReason, String adnId);
}
