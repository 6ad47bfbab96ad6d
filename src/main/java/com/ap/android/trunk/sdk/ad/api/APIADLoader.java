package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.HttpCallbacks;
import com.ap.android.trunk.sdk.core.utils.JsonUtils;

import org.json.JSONArray;

import java.util.Arrays;
import java.util.Map;

/**
 * Request settings of an in-house ad; APINativeCommon sends the request with {@link AdRequestCallback} as its callback.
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

    public static final class AdRequestCallback implements HttpCallbacks.ReportCallback {
        final APIADLoader loader;
        final ADLoadCallback callback;
        
        public AdRequestCallback(APIADLoader loader, ADLoadCallback callback) {
            this.loader = loader;
            this.callback = callback;
        }
        
        public final void before() {
        }
        
        public final void cancel() {
        }
        
        public final void after() {
        }
        
        public final void success(Map<String, Object> map) {
            final APIAD ad = APIAD.parse(this.loader.slotId, JsonUtils.toJson(map).toString());
            final boolean valid;
            if (ad.statusCode == 200 && ad.adData != null && (!ad.requiresMaterial() || (ad.requiresMaterial() && ad.getMaterial() != null))) {
                valid = true;
            }
            else {
                valid = false;
            }
            if (!valid) {
                ad.track(APIADTracking.API_TRACK_EVENT.LOAD_FAIL, null);
                if (this.callback != null) {
                    this.callback.onLoadFailed();
                }
                return;
            }
            ad.track(APIADTracking.API_TRACK_EVENT.LOAD_SUCCESS, null);
            ad.callback = this.callback;
            ad.extras = this.loader.extras;
            if (this.callback != null) {
                this.callback.onLoaded(ad);
            }
        }
        
        public final void fail(final int errorCode, final String message) {
            if (this.callback != null) {
                this.callback.onLoadFailed();
            }
        }
    }
}
