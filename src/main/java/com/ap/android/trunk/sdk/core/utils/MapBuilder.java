package com.ap.android.trunk.sdk.core.utils;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    /** Pairs keys with values; values past the last key have no name and are left out. */
    public static Map<String, Object> build(String[] keys, Object[] values) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < Math.min(keys.length, values.length); i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    public static Map<String, Object> buildMap(String[] keys, Object[] values) {
        return build(keys, values);
    }
}
