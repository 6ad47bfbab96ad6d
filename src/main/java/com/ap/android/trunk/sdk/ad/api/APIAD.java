package com.ap.android.trunk.sdk.ad.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.util.Map;

/**
 * The in-house ad parsed from the server's reply.
 */
public class APIAD extends APIBaseAD {
    public int statusCode;
    public Map<String, Object> extras;
    public boolean clickGuardEnabled;

    APIAD(String slotId) {
        super(slotId);
    }

    /** Reads {@code {"statusCode": int, "adData": {...}}}; an unreadable reply gives status 0 and no data. */
    public static APIAD parse(String slotId, String json) {
        APIAD ad = new APIAD(slotId);
        try {
            JSONObject reply = JSON.parseObject(json);
            ad.statusCode = reply.getIntValue("statusCode");
            ad.adData = reply.getObject("adData", AdData.class);
            if (ad.adData != null) {
                ad.imageWidth = ad.adData.imageWidth;
                ad.imageHeight = ad.adData.imageHeight;
                ad.clickGuardEnabled = ad.adData.clickGuard;
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
        return ad;
    }

    public boolean requiresMaterial() {
        return adData.materialRequired;
    }

    public String getMaterial() {
        return adData.material;
    }

    /** The ad is shown: its impression is tracked before any click. */
    public void prepareClick() {
        track(APIADTracking.API_TRACK_EVENT.IMPRESSION, null);
        if (callback != null) {
            callback.onTrackImpression(slotId, clickValue);
            callback.onAdShown();
        }
    }
}
