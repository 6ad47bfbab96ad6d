/*
 * Main-thread task queued by SplashAdListener2.onAdClosed; it reports the close to the splash
 * listener as onJumpClicked, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

public class SplashJumpTask implements MainThreadHelper.MainThreadTask {
    public final SplashAdListener2 adListener;

    public SplashJumpTask(SplashAdListener2 adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.holder.splash.listener.onJumpClicked();
        Logger.d(TanxSDKWrapper.getTag(),"reaper_callback onJumpClicked. uuid: "
                + adListener.holder.adInfo.getUuid());
    }
}
