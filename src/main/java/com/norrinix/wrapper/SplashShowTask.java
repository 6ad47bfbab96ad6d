/*
 * Main-thread task queued by SplashAdListener2.onAdShow; it calls onSplashAdShow on the splash
 * listener, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

public class SplashShowTask implements MainThreadHelper.MainThreadTask {
    public final SplashAdListener2 adListener;

    public SplashShowTask(SplashAdListener2 adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.holder.splash.listener.onSplashAdShow();
        Logger.d(TanxSDKWrapper.getTag(),"reaper_callback onSplashAdShow. uuid: "
                + adListener.holder.adInfo.getUuid());
    }
}
