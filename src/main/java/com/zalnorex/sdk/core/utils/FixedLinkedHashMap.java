/*
 * A LinkedHashMap that lets JniLib1741142431 decide, from the map and its eldest entry, whether to
 * evict on insert.
 */
package com.zalnorex.sdk.core.utils;

import com.fort.andJni.JniLib1741142431;

import java.util.LinkedHashMap;
import java.util.Map;

public class FixedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    private int maxSize;
    private static final int MAX_ENTRIES = 300;

    private void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    private int getMaxSize() {
        return JniLib1741142431.cI(this, 2818);
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // LinkedHashMap calls this after each insertion; returning true removes the eldest entry.
        return JniLib1741142431.cZ(this, eldest, 2817);
    }
}
