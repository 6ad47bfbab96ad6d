package com.norrinix.loader.listener;

import java.util.List;

/**
 * Events of full-screen vertical video (draw) ads that the network renders itself.
 */
public interface DrawFeedExpressAdListener extends AdListener {

    void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> adCallBacks);

    void onRenderSuccess(DrawFeedExpressAdCallBack adCallBack);

    void onRenderFail(DrawFeedExpressAdCallBack adCallBack, String errMsg, int errCode);

    void onAdShow(DrawFeedExpressAdCallBack adCallBack);

    void onAdClicked(DrawFeedExpressAdCallBack adCallBack);
}
