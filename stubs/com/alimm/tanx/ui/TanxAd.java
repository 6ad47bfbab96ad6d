// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.ui;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.request.TanxAdSlot;

/** What every stand-in ad has: the slot's pid, its place in the answer, and its bid. */
abstract class TanxAd {
    final String pid;
    final int index;
    private final TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
    private TanxBiddingInfo biddingResult;

    TanxAd(TanxAdSlot slot, int index) {
        this.pid = slot.getPid();
        this.index = index;
        biddingInfo.setAdPrice(TanxAdLoader.AD_PRICE);
    }

    String base() {
        return "tanx-ad://" + pid + "/" + index;
    }

    public TanxBiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public void setBiddingResult(TanxBiddingInfo biddingResult) {
        this.biddingResult = biddingResult;
    }
}
