package com.norrinix.loader.listener;

import java.util.List;

/**
 * Events of interstitial ads.
 */
public interface InteractionExpressAdListener extends AdListener {

    void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> adCallBacks);

    void onRenderSuccess(InteractionExpressAdCallBack adCallBack);

    void onRenderFail(InteractionExpressAdCallBack adCallBack, String errMsg, int errCode);

    void onAdShow(InteractionExpressAdCallBack adCallBack);

    void onAdClicked(InteractionExpressAdCallBack adCallBack);

    void onAdClosed(InteractionExpressAdCallBack adCallBack);
}
