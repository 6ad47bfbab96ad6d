/*
 * Runs one polling step that waits for a full-screen video ad to become playable. If the SDK ad
 * reports it is enabled, render success is posted to the main thread through
 * FullScreenCachedRenderTask. Otherwise checkAdCached schedules a fresh instance of this task.
 * Nothing shown here limits how many times the check repeats.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.MainThreadHelper;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullScreenCacheCheckTask implements Runnable {
    public final KsFullScreenVideoLoadListener loadListener;
    public final KsFullScreenVideoAd fullScreenAd;
    public final InteractionExpressAdCallBack callBack;
    public final AdInfo info;

    public FullScreenCacheCheckTask(KsFullScreenVideoLoadListener loadListener, KsFullScreenVideoAd fullScreenAd, InteractionExpressAdCallBack callBack, AdInfo info) {
        this.loadListener = loadListener;
        this.fullScreenAd = fullScreenAd;
        this.callBack = callBack;
        this.info = info;
    }

    @Override
    public void run() {
        if (fullScreenAd.isAdEnable()) {
            // The render task reads loadListener, callBack and info back from this object, so all
            // three must be set when it is built.
            MainThreadHelper.runOnMainThread(new FullScreenCachedRenderTask(this));
        } else {
            // 轮询监听视频缓存状态，当广告缓存完毕，则回调广告渲染成功
            loadListener.checkAdCached(fullScreenAd, info, callBack);
        }
    }
}
