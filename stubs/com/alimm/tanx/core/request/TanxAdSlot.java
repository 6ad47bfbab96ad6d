// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.request;

import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;

/** What one load asks for: the position id (pid), how many ads (at least 1) and the video settings. */
public class TanxAdSlot {
    private final String pid;
    private final int adCount;
    private final VideoParam videoParam;

    TanxAdSlot(Builder builder) {
        pid = builder.pid;
        adCount = Math.max(1, builder.adCount);
        videoParam = builder.videoParam;
    }

    public String getPid() {
        return pid;
    }

    public int getAdCount() {
        return adCount;
    }

    /** The video settings, or null when the load asked for none. */
    public VideoParam getVideoParam() {
        return videoParam;
    }

    public static class Builder {
        private String pid;
        private int adCount = 1;
        private VideoParam videoParam;

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        // Nothing is downloaded or streamed here, so the three Wi-Fi and play switches change nothing.
        public Builder setCacheUnderWifi(boolean cacheUnderWifi) {
            return this;
        }

        public Builder setPlayUnderWifi(boolean playUnderWifi) {
            return this;
        }

        public Builder setNotAutoPlay(boolean notAutoPlay) {
            return this;
        }

        public Builder setVideoParam(VideoParam videoParam) {
            this.videoParam = videoParam;
            return this;
        }

        public TanxAdSlot build() {
            return new TanxAdSlot(this);
        }
    }
}
