package com.norrinix;

/**
 * How long an express ad took to render.
 */
public class ExpressRenderReport extends AdEvent {
    public long startRenderTime;
    public long renderCost;

    public ExpressRenderReport(long startRenderTime, AdInfo adInfo) {
        this.startRenderTime = startRenderTime;
        this.adInfo = adInfo;
    }

    public void track() {
        time = System.currentTimeMillis();
        renderCost = time - startRenderTime;
    }
}
