package com.norrinix.loader.listener;

/**
 * Events of a rewarded or full-screen video ad.
 */
public interface RewardedVideoAdListener extends AdListener {

    void onRewardVideoAdLoad(RewardeVideoCallBack callBack);

    void onRewardVideoCached();

    void onAdShow();

    void onAdShowError(String errMsg);

    void onAdVideoBarClick();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdClose();
}
