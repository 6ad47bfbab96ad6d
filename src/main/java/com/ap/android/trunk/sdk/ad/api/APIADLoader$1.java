package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.core.utils.HttpCallbacks;
import com.ap.android.trunk.sdk.core.utils.JsonUtils;

import java.util.Map;

public final class APIADLoader$1 implements HttpCallbacks.ReportCallback {
    final APIADLoader loader;
    final ADLoadCallback callback;
    
    public APIADLoader$1(APIADLoader loader, ADLoadCallback callback) {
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
