package com.norrinix.wrapper;

import com.norrinix.AdInfo;

/**
 * Ties one Tanx splash ad to its load listener (for the app listener, requester and activity) and
 * to its AdInfo, for SplashAdListener2 and the Splash*Task classes.
 */
public class SplashAdHolder {
    public final SplashAdLoadListener splash;
    public final AdInfo adInfo;

    public SplashAdHolder(SplashAdLoadListener splash, AdInfo adInfo) {
        this.splash = splash;
        this.adInfo = adInfo;
    }
}
