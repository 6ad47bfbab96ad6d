package com.norrinix.loader.listener;

import android.app.Activity;

/**
 * One loaded rewarded video ad, as the app shows it.
 */
public interface RewardeVideoCallBack {

    boolean isRewardedVideoAdLoaded();

    void showRewardedVideoAd(Activity activity);
}
