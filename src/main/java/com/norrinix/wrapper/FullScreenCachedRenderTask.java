package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;

/**
 * Finishes cache polling on the main thread by passing the checked task's callback to the media
 * listener's onRenderSuccess, then logging the ad's uuid. renderView only starts polling when that
 * listener is non-null.
 */
public class FullScreenCachedRenderTask implements MainThreadHelper.MainThreadTask {
    public final FullScreenCacheCheckTask checkTask;

    public FullScreenCachedRenderTask(FullScreenCacheCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        checkTask.loadListener.listener.onRenderSuccess(checkTask.callBack);
        Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: " + checkTask.info.getUuid());
    }
}
