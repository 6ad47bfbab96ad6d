/*
 * Main-thread task that is posted when a feed express ad is shown. run passes the stored callback
 * to the listener's onAdShow and then logs the ad's uuid under the wrapper's current tag.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;

class AdShowTask implements MainThreadHelper.MainThreadTask {
    private final NativeExpressAdListener listener;
    private final NativeExpressAdCallBack callback;
    private final AdInfo adInfo;

    AdShowTask(NativeExpressAdListener listener, NativeExpressAdCallBack callback, AdInfo adInfo) {
        this.listener = listener;
        this.callback = callback;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // listener and adInfo are dereferenced here, so both must be non-null when the task runs.
        listener.onAdShow(callback);
        Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                + adInfo.getUuid());
    }
}
