// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

/** Play options for showing a full-screen, reward or interstitial ad. */
public class KsVideoPlayConfig {
    final boolean showLandscape;
    final boolean videoSoundEnable;

    KsVideoPlayConfig(Builder builder) {
        this.showLandscape = builder.showLandscape;
        this.videoSoundEnable = builder.videoSoundEnable;
    }

    public static class Builder {
        private boolean showLandscape;
        private boolean videoSoundEnable;

        public Builder() {
        }

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(this);
        }
    }
}
