package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * Reports render success on the main thread for a full-screen video ad that was already playable
 * when renderView ran. The callback that supplies the listener and info and the one reported as
 * rendered are separate fields, but renderView passes the same instance for both.
 */
public class FullScreenRenderSuccessTask implements MainThreadHelper.MainThreadTask {
    public final KsFullScreenVideoCallBack callBack;
    public final InteractionExpressAdCallBack back;

    public FullScreenRenderSuccessTask(KsFullScreenVideoCallBack callBack, InteractionExpressAdCallBack back) {
        this.callBack = callBack;
        this.back = back;
    }

    @Override
    public void run() {
        callBack.loadListener.listener.onRenderSuccess(back);
        Logger.log(KSSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: " + callBack.info.getUuid());
    }
}
