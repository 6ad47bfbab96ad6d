package com.norrinix;

/**
 * The loader's per-app switches. No server configuration reaches the loader: GroMore is supported.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isGroMoreSupported() {
        return true;
    }
}
