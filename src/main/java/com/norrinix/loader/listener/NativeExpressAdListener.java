package com.norrinix.loader.listener;

import java.util.List;

/**
 * Events of feed ads that the network renders itself.
 */
public interface NativeExpressAdListener extends AdListener {

    void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> adCallBacks);

    void onRenderSuccess(NativeExpressAdCallBack adCallBack);

    void onRenderFail(NativeExpressAdCallBack adCallBack, String errMsg, int errCode);

    void onAdShow(NativeExpressAdCallBack adCallBack);

    void onAdClicked(NativeExpressAdCallBack adCallBack);

    void onDislike(NativeExpressAdCallBack adCallBack, String reason);
}
