package com.ap.android.trunk.sdk.core.utils;

import java.util.Map;

import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject toJson(Map<String, ?> map) {
        return new JSONObject(map);
    }
}
