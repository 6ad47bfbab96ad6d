package com.ap.android.trunk.sdk.ad.base;

public class AdConfig2 {
    public int width;
    public int height;

    public static class AdConfigBuilder {
        public final AdConfig2 config = new AdConfig2();

        public AdConfigBuilder setWidth(int width) {
            config.width = width;
            return this;
        }

        public AdConfigBuilder setHeight(int height) {
            config.height = height;
            return this;
        }
    }
}
