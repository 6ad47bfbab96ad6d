package com.norrinix;

import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.UUID;

/**
 * One request to one network for a position: the app's position id (slot), the network's code id
 * (ad id), the ad format, the policy built from the app's ad space, and the time it may take.
 */
public class AdRequest2 {
    private final String requestId = UUID.randomUUID().toString();
    private final String slotId;
    private final String adId;
    private final String adsAdvType;
    private final long timeout;
    private final long deadline;
    private final int adCount;
    private final boolean mute;
    private final AdConfig adConfig;
    private final AdRequestHelper.AdBatch batch;
    private AdRequestPolicy policy;
    private int viewWidth;
    private int viewHeight;

    /**
     * The network's own settings for the position.
     */
    public static class AdConfig {
        private final boolean supportShake;

        public AdConfig(boolean supportShake) {
            this.supportShake = supportShake;
        }

        public boolean isSupportShake() {
            return supportShake;
        }
    }

    /**
     * @param timeout  ms the network may take; the request never waits past now + timeout
     */
    public AdRequest2(String slotId, String adId, String adsAdvType, AdRequestPolicy policy, long timeout,
                      int adCount, boolean mute, AdConfig adConfig) {
        this.slotId = slotId;
        this.adId = adId;
        this.adsAdvType = adsAdvType;
        this.policy = policy;
        this.timeout = timeout;
        this.deadline = System.currentTimeMillis() + timeout;
        this.adCount = adCount;
        this.mute = mute;
        this.adConfig = adConfig;
        this.batch = new AdRequestHelper.AdBatch(this);
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * The network's code id, as KS reads it.
     */
    public String getLocalPositionId() {
        return adId;
    }

    /**
     * The network's code id, as GroMore and Tanx read it.
     */
    public String getAdScene() {
        return adId;
    }

    public String getAdsAdvType() {
        return adsAdvType;
    }

    /**
     * The policy type the request was made for.
     */
    public int getAdType() {
        return policy.getType();
    }

    public AdRequestPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(AdRequestPolicy policy) {
        this.policy = policy;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getAdCount() {
        return adCount;
    }

    /**
     * The size of the app's ad view for this position, as the loader sets it; 0 where it sets
     * none, which leaves the network's default size.
     */
    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public boolean isMute() {
        return mute;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdRequestHelper.AdBatch getBatch() {
        return batch;
    }

    public AdInfo createAdInfo() {
        return new AdInfo(this);
    }

    public AdRequestHelper.Builder newResultBuilder() {
        return new AdRequestHelper.Builder(this);
    }
}
