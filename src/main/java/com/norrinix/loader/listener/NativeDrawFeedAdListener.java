package com.norrinix.loader.listener;

import java.util.List;

/**
 * Events of vertical video feed ads whose overlay the app lays out itself.
 */
public interface NativeDrawFeedAdListener extends AdListener {

    void onDrawFeedExpressAdLoaded(List<NativeDrawFeedAdCallBack> adCallBacks);

    void onAdShow(NativeDrawFeedAdCallBack adCallBack);

    void onAdClicked(NativeDrawFeedAdCallBack adCallBack);

    void onAdCreativeClick(NativeDrawFeedAdCallBack adCallBack);
}
