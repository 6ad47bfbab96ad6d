// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.bean;

/** What a native ad's bid carries: its creative, the advertiser's logo and how a click acts. */
public class BidInfo {
    private final CreativeItem creativeItem;
    private final String advLogo;
    private final int interactType;

    public BidInfo(CreativeItem creativeItem, String advLogo, int interactType) {
        this.creativeItem = creativeItem;
        this.advLogo = advLogo;
        this.interactType = interactType;
    }

    public CreativeItem getCreativeItem() {
        return creativeItem;
    }

    public String getAdvLogo() {
        return advLogo;
    }

    public int getInteractType2Int() {
        return interactType;
    }
}
