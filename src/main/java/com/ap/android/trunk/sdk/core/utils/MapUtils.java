package com.zalnorex.sdk.core.utils;

import androidx.annotation.Keep;

import com.fort.andJni.JniLib1741142431;

import java.util.Map;

@Keep
public class MapUtils {
    public MapUtils() {
        JniLib1741142431.cV(this, 2872);
    }

    @Keep
    public static int getInt(Map<String, Object> map, String key) {
        return JniLib1741142431.cI(map, key, 2873);
    }

    public static Object getObject(Map<String, Object> map, String key) {
        return JniLib1741142431.cL(map, key, 2874);
    }

    @Keep
    public static String getString(Map<String, Object> map, String key) {
        return (String) JniLib1741142431.cL(map, key, 2875);
    }
}
