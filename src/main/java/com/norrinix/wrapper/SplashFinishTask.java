/*
 * Main-thread task queued by SplashAdListener2.onAdFinish; it reports the splash ad's finish to
 * the listener as onSplashAdDismiss, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

public class SplashFinishTask implements MainThreadHelper.MainThreadTask {
    public final SplashAdListener2 adListener;

    public SplashFinishTask(SplashAdListener2 adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.holder.splash.listener.onSplashAdDismiss();
        Logger.d(TanxSDKWrapper.getTag(),"reaper_callback onSplashAdDismiss. uuid: "
                + adListener.holder.adInfo.getUuid());
    }
}
