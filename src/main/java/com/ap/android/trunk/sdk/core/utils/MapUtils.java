/*
 * Null-tolerant reads from a string-keyed map, where a null map behaves like a missing key. getInt
 * returns -1 for a missing or non-numeric value and truncates fractions through intValue, so 3.9
 * becomes 3. getString returns the String form of any value that is present.
 */
package com.ap.android.trunk.sdk.core.utils;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class MapUtils {
    @Keep
    public static int getInt(Map<String, Object> map, String key) {
        Object value = getObject(map, key);
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    public static Object getObject(Map<String, Object> map, String key) {
        return map == null ? null : map.get(key);
    }

    @Keep
    public static String getString(Map<String, Object> map, String key) {
        Object value = getObject(map, key);
        return value == null ? null : String.valueOf(value);
    }
}
