package com.norrinix.wrapper;

import com.alimm.tanx.core.ad.ad.feed.ITanxVideoView;
import com.norrinix.AdInfo;
import com.norrinix.Logger;

/**
 * Logs the playback of a Tanx native ad's video; the app's native listener has no video events.
 */
public class NativeVideoListener implements ITanxVideoView.OnVideoAdListener {
    public final NativeRequestListener loadListener;
    public final AdInfo adInfo;
    public final ITanxVideoView videoView;

    public NativeVideoListener(NativeRequestListener loadListener, AdInfo adInfo, ITanxVideoView videoView) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.videoView = videoView;
    }

    @Override
    public void onVideoStart() {
        Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd video onVideoStart. uuid: " + adInfo.getUuid());
    }

    @Override
    public void onVideoComplete() {
        Logger.d(TanxSDKWrapper.getTag(), "requestNativeAd video onVideoComplete. uuid: " + adInfo.getUuid());
    }
}
