// Stand-in for the GDT ad SDK's VideoOption (com.qq.e): plain behaviour for the plug-in's code and tests, no network.
package com.qq.e.ads.cfg;

/** The stand-in plays no video, so the options are accepted and not kept. */
public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
