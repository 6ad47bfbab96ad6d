package com.norrinix.loader.listener;

import java.util.List;

/**
 * Events of stream (in-feed) ads.
 */
public interface StreamAdListener extends AdListener {

    void onStreamAdLoaded(List<StreamAdCallBack> adCallBacks);

    void onRenderSuccess(StreamAdCallBack adCallBack);

    void onRenderFail(StreamAdCallBack adCallBack, String errMsg, int errCode);

    void onAdShow(StreamAdCallBack adCallBack);

    void onAdClicked(StreamAdCallBack adCallBack);
}
