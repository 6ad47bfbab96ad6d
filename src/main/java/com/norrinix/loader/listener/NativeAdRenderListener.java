package com.norrinix.loader.listener;

/**
 * Result of one NativeAdCallBack.renderAdView call.
 */
public interface NativeAdRenderListener {

    void onRenderSuccess(NativeAdCallBack adCallBack);

    void onRenderFail(NativeAdCallBack adCallBack, String errMsg);
}
