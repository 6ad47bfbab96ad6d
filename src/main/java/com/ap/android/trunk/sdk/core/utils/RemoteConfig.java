package com.ap.android.trunk.sdk.core.utils;

import org.json.JSONObject;

/**
 * Read-only view of the loaded config. The callers' keys are hidden strings; the two flags the SDK reads
 * itself sit under their members' names.
 */
public class RemoteConfig {
    private final JSONObject config;

    public RemoteConfig(JSONObject config) {
        this.config = config;
    }

    public String getUrlKey(String key) {
        return getValue(key);
    }

    public String getUrl(String urlKey) {
        return getValue(urlKey);
    }

    public String getValue(String key) {
        return config.optString(key);
    }

    public JSONObject getDynamicModuleConfig() {
        return config.optJSONObject("dynamicModuleConfig");
    }

    public boolean isCatchExceptionEnabled() {
        return config.optBoolean("catchExceptionEnabled");
    }
}
