/*
 * Main-thread task that calls onSplashAdDismiss on the holder's splash listener and logs the ad's
 * uuid; it takes the SplashAdHolder directly instead of a listener.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

public class SplashDismissTask implements MainThreadHelper.MainThreadTask {
    public final SplashAdHolder holder;

    public SplashDismissTask(SplashAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.splash.listener.onSplashAdDismiss();
        Logger.d(TanxSDKWrapper.getTag(),"reaper_callback onSplashAdDismiss. uuid: "
                + holder.adInfo.getUuid());
    }
}
