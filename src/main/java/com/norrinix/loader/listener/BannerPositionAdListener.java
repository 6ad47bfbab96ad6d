package com.norrinix.loader.listener;

import java.util.List;

/**
 * Events of banner position ads.
 */
public interface BannerPositionAdListener extends AdListener {

    void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> adCallBacks);

    void onRenderSuccess(BannerPositionAdCallBack adCallBack);

    void onRenderFail(BannerPositionAdCallBack adCallBack, String errMsg, int errCode);

    void onAdShow(BannerPositionAdCallBack adCallBack);

    void onAdClicked(BannerPositionAdCallBack adCallBack);

    void onDislike(BannerPositionAdCallBack adCallBack, String reason);
}
