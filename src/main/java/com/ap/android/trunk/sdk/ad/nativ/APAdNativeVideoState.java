package com.ap.android.trunk.sdk.ad.nativ;

public enum APAdNativeVideoState {
    APAdNativeVideoStateDefault, APAdNativeVideoStateFailed, APAdNativeVideoStateBuffering, APAdNativeVideoStatePlaying, APAdNativeVideoStateStop, APAdNativeVideoStatePause
}
