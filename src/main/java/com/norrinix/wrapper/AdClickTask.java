/*
 * Main-thread task that reports a feed express ad click. run first passes the stored callback to
 * the listener's onAdClicked and then logs the ad's uuid. Because of that order, an exception
 * thrown by the listener skips the log.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;

class AdClickTask implements MainThreadHelper.MainThreadTask {
    private final NativeExpressAdListener listener;
    private final NativeExpressAdCallBack callback;
    private final AdInfo adInfo;

    AdClickTask(NativeExpressAdListener listener, NativeExpressAdCallBack callback, AdInfo adInfo) {
        this.listener = listener;
        this.callback = callback;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // listener and adInfo are dereferenced in run, so both must be non-null.
        listener.onAdClicked(callback);
        Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: "
                + adInfo.getUuid());
    }
}
