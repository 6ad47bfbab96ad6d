/*
 * Main-thread task queued by SplashAdListener2.onAdShake; it reports a shake to the splash
 * listener as an ordinary onSplashAdClick, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

public class SplashShakeTask implements MainThreadHelper.MainThreadTask {
    public final SplashAdListener2 adListener;

    public SplashShakeTask(SplashAdListener2 adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.holder.splash.listener.onSplashAdClick();
        Logger.d(TanxSDKWrapper.getTag(),"reaper_callback onSplashAdClick. uuid: "
                + adListener.holder.adInfo.getUuid());
    }
}
