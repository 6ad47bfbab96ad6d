/*
 * Main-thread task queued by SplashAdListener2.onAdClicked; it calls onSplashAdClick on the splash
 * listener, which was checked non-null before queuing, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

public class SplashClickTask implements MainThreadHelper.MainThreadTask {
    public final SplashAdListener2 adListener;

    public SplashClickTask(SplashAdListener2 adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.holder.splash.listener.onSplashAdClick();
        Logger.d(TanxSDKWrapper.getTag(),"reaper_callback onSplashAdClick. uuid: "
                + adListener.holder.adInfo.getUuid());
    }
}
