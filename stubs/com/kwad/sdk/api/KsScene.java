// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.Map;

/** One ad request: position id, ad count, width and per-type extras. */
public class KsScene {
    final long posId;
    final int adNum;
    final int width;
    final NativeAdExtraData nativeAdExtraData;
    final Map<String, String> rewardCallbackExtraData;

    KsScene(Builder builder) {
        this.posId = builder.posId;
        this.adNum = builder.adNum;
        this.width = builder.width;
        this.nativeAdExtraData = builder.nativeAdExtraData;
        this.rewardCallbackExtraData = builder.rewardCallbackExtraData;
    }

    /** Ads to answer with: the requested count, at least 1. */
    int count() {
        return adNum > 0 ? adNum : 1;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private int width;
        private NativeAdExtraData nativeAdExtraData;
        private Map<String, String> rewardCallbackExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder setNativeAdExtraData(NativeAdExtraData nativeAdExtraData) {
            this.nativeAdExtraData = nativeAdExtraData;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            this.rewardCallbackExtraData = extraData;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
