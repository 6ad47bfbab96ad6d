package com.norrinix.loader.listener;

import java.util.List;

/**
 * Events of native ads that the app lays out itself.
 */
public interface NativeAdListener extends AdListener {

    void onAdLoadedNative(List<NativeAdCallBack> adCallBacks);

    void onNativeAdShow(NativeAdCallBack adCallBack);

    void onNativeAdClick(NativeAdCallBack adCallBack);

    void onNativeAdDismiss(NativeAdCallBack adCallBack);
}
