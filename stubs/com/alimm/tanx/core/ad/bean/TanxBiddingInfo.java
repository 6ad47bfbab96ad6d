// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.bean;

/** An ad's bid: the price it came with, and the result the app reports back. */
public class TanxBiddingInfo {
    private long adPrice;
    private boolean bidResult;
    private int winPrice;

    public long getAdPrice() {
        return adPrice;
    }

    public void setAdPrice(long adPrice) {
        this.adPrice = adPrice;
    }

    public void setBidResult(boolean bidResult) {
        this.bidResult = bidResult;
    }

    /** A win price means the bid was won. */
    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
        this.bidResult = true;
    }
}
