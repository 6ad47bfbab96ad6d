/*
 * Callbacks that an app implements to follow a splash ad through loading, rendering, presenting,
 * clicks, landing pages, going to the background, dismissal and its countdown. Every callback
 * except the countdown receives the APAdSplash that raised it, and the failure callbacks also
 * carry an APAdError.
 */
package com.ap.android.trunk.sdk.ad.listener;

import com.ap.android.trunk.sdk.ad.splash.APAdSplash;
import com.ap.android.trunk.sdk.core.others.APAdError;

public interface APAdSplashListener {

    void onAPAdSplashDismiss(APAdSplash splash);

    void onAPAdSplashDidPresentLanding(APAdSplash splash);

    void onAPAdSplashDidDismissLanding(APAdSplash splash);

    void onAPAdSplashApplicationWillEnterBackground(APAdSplash splash);

    void onAPAdSplashClick(APAdSplash splash);

    void onAPAdSplashPresentSuccess(APAdSplash splash);

    void onAPAdSplashPresentFail(APAdSplash splash, APAdError error);

    void onAPAdSplashLoadSuccess(APAdSplash splash);

    void onAPAdSplashLoadFail(APAdSplash splash, APAdError error);

    void onAPAdSplashRenderSuccess(APAdSplash splash);

    void onAPAdSplashDidAssembleViewFail(APAdSplash splash, APAdError error);

    /**
     * This is the only callback without the splash argument, so an app showing more than one
     * splash cannot tell from it which splash is counting down.
     */
    void onAPAdSplashPresentTimeLeft(long timeLeft);
}
