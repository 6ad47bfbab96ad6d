package com.norrinix.loader.listener;

import com.norrinix.AdInfo;

/**
 * Base of the network wrappers' rewarded video ads.
 */
public abstract class SimpleRewardVideoCallBack implements RewardeVideoCallBack {
    private AdInfo registeredAd;
    private long registerTime;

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
     * Tells the listener that the video has been downloaded and can play without buffering.
     */
    public void setRewardVideoCached(RewardedVideoAdListener listener) {
        listener.onRewardVideoCached();
    }

    public abstract boolean isSupportServerSideVerification();

    public abstract void sendWinNotification(int price, int secondPrice);

    public abstract void sendLossNotification(int price, int lossReason, String adnId);
}
