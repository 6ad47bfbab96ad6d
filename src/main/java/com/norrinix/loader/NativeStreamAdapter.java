package com.norrinix.loader;

import android.app.Activity;
import android.view.View;

import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.StreamAdCallBack;
import com.norrinix.loader.listener.StreamAdListener;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stream ad is a network's native ad rendered into the loader's stream layout: this listens as
 * the native ad's listener and answers the app's stream listener, each native ad wrapped as a
 * stream ad.
 */
class NativeStreamAdapter implements NativeAdListener {
    private final Activity activity;
    private final StreamAdListener listener;
    private final Map<NativeAdCallBack, Stream> streams = new IdentityHashMap<>();

    NativeStreamAdapter(Activity activity, StreamAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * One native ad as a stream ad; rendering fills the loader's stream layout.
     */
    class Stream extends StreamAdCallBack {
        private final NativeAdCallBack nativeAd;

        Stream(NativeAdCallBack nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public boolean isAdValidity() {
            return !isDestroyed();
        }

        @Override
        public String getUUID() {
            return nativeAd.getUUID();
        }

        @Override
        public void renderView() {
            NativeViewBinder binder = new NativeViewBinder()
                    .setLayoutId(R.layout.reaper_stream_ad_layout)
                    .setTitleTextView(R.id.reaper_stream_title)
                    .setDescTextView(R.id.reaper_stream_desc)
                    .setMainImageView(R.id.reaper_stream_image)
                    .setVideoView(R.id.reaper_stream_video)
                    .setCreativeButton(R.id.reaper_stream_button);
            nativeAd.renderAdView(activity, binder, new NativeAdRenderListener() {
                @Override
                public void onRenderSuccess(NativeAdCallBack adCallBack) {
                    listener.onRenderSuccess(Stream.this);
                }

                @Override
                public void onRenderFail(NativeAdCallBack adCallBack, String errMsg) {
                    listener.onRenderFail(Stream.this, errMsg, -1);
                }
            });
        }

        @Override
        public void releaseAd() {
            nativeAd.destroyNativeAd();
        }

        @Override
        public void sendWinNotification(int price, int secondPrice) {
        }

        @Override
        public void sendLossNotification(int price, int lossReason, String adnId) {
        }

        @Override
        public View getExpressAdView() {
            return nativeAd.getAdView();
        }
    }

    private Stream stream(NativeAdCallBack nativeAd) {
        Stream stream = streams.get(nativeAd);
        if (stream == null) {
            stream = new Stream(nativeAd);
            streams.put(nativeAd, stream);
        }
        return stream;
    }

    @Override
    public void onAdLoadedNative(List<NativeAdCallBack> adCallBacks) {
        List<StreamAdCallBack> loaded = new ArrayList<>();
        for (NativeAdCallBack nativeAd : adCallBacks) {
            loaded.add(stream(nativeAd));
        }
        listener.onStreamAdLoaded(loaded);
    }

    @Override
    public void onNativeAdShow(NativeAdCallBack adCallBack) {
        listener.onAdShow(stream(adCallBack));
    }

    @Override
    public void onNativeAdClick(NativeAdCallBack adCallBack) {
        listener.onAdClicked(stream(adCallBack));
    }

    @Override
    public void onNativeAdDismiss(NativeAdCallBack adCallBack) {
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        listener.onFailed(requestId, errMsg);
    }
}
