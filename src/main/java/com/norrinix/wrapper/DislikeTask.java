/*
 * Main-thread task that is posted when the user dislikes a feed express ad. run calls the
 * listener's onDislike with the stored callback and an empty string as the second argument, then
 * logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;

class DislikeTask implements MainThreadHelper.MainThreadTask {
    private final NativeExpressAdListener listener;
    private final NativeExpressAdCallBack callback;
    private final AdInfo adInfo;

    DislikeTask(NativeExpressAdListener listener, NativeExpressAdCallBack callback, AdInfo adInfo) {
        this.listener = listener;
        this.callback = callback;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // listener and adInfo are dereferenced in run, so both must be non-null.
        listener.onDislike(callback, "");
        Logger.d(TanxSDKWrapper.getTag(), "reaper_callback onDislikeClicked. uuid: "
                + adInfo.getUuid());
    }
}
