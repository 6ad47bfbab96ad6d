// Stand-in for the CSJ ad SDK's TTFeedAd (com.bytedance.sdk.openadsdk): plain behaviour for the loader's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.function.Consumer;

/**
 * A feed ad: a native ad that may carry a video. Feed loads give large-image ads (image mode 3),
 * whose video address is null; video ads (modes 5 and 15) have a csj-ad:// video address, no
 * duration, and their ad view is the video: once it is attached, onVideoLoad and
 * onVideoAdStartPlay are posted.
 */
public class TTFeedAd extends TTNativeAd {
    private VideoAdListener videoAdListener;
    private boolean videoHooked;

    TTFeedAd(Context context, AdSlot slot, int index, int imageMode) {
        super(context, slot, index, imageMode);
    }

    private boolean isVideo() {
        return getImageMode() == 5 || getImageMode() == 15;
    }

    public CustomizeVideo getCustomVideo() {
        final String url = isVideo() ? base() + "/video" : null;
        return () -> url;
    }

    public double getVideoDuration() {
        return 0;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    @Override
    public View getAdView() {
        View view = super.getAdView();
        if (isVideo() && !videoHooked) {
            videoHooked = true;
            AdHost.onFirstAttach(view, () -> emitVideo(l -> {
                l.onVideoLoad(this);
                l.onVideoAdStartPlay(this);
            }));
        }
        return view;
    }

    void emitVideo(Consumer<VideoAdListener> call) {
        post(() -> {
            if (videoAdListener != null) {
                call.accept(videoAdListener);
            }
        });
    }

    public interface CustomizeVideo {
        String getVideoUrl();
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
