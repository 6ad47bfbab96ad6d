package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;

import org.json.JSONArray;

import java.util.Arrays;
import java.util.Map;

/**
 * Request settings of an in-house ad; APINativeCommon sends the request with {@link APIADLoader$1} as its callback.
 */
public class APIADLoader {
    public final String adUnitId;
    public final String slotId;
    public final APIType apiType;
    public int width;
    public int height;
    public String styleType;
    public String loadKey;
    public boolean extraEnabled;
    public Map<String, Object> extras;

    public APIADLoader(Context context, String adUnitId, String slotId, APIType apiType) {
        this.adUnitId = adUnitId;
        this.slotId = slotId;
        this.apiType = apiType;
    }

    public JSONArray buildTypeArray(Integer[] types) {
        return new JSONArray(Arrays.asList(types));
    }

    public enum APIType {
        b, ADX
    }
}
