/*
 * Sends SDK error events to the EventManager singleton. The supplied map is serialised as JSON and
 * stamped with the current wall-clock time in milliseconds.
 */
package com.ap.android.trunk.sdk.core.analytics;

import android.annotation.SuppressLint;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.JsonUtils;
import com.ap.android.trunk.sdk.core.utils.MapBuilder;

import java.util.Map;

public class SDKEventReporter {
    @SuppressLint("DefaultLocale")
    public static void reportInternalErrorEvent(
            String errorTitle, String reason) {
        Map<String, Object> map = MapBuilder.buildMap(new String[]{}, new Object[]{"", errorTitle, reason});
        // The event is sent only when MapBuilder returns a non-empty map; INTERNAL_ERROR's value
        // is passed as both the first and second arguments.
        if (CoreUtils.isNotEmpty(map)) {
            EventManager.getInstance().onErrorEvent(EventType.INTERNAL_ERROR.value, EventType.INTERNAL_ERROR.value, JsonUtils.toJson(map).toString(), System.currentTimeMillis());
        }
    }

    public static void reportSdkErrEvent(EventType type, Map<String, Object> map) {
        long time = System.currentTimeMillis();
        reportSdkErrEvent(type, map, time);
    }

    /**
     * Unlike reportInternalErrorEvent, this path sends the map without checking that it is
     * non-empty.
     */
    private static void reportSdkErrEvent(EventType type, Map<String, Object> map, long timestamp) {
        EventManager.getInstance().onErrorEvent(type.value, type.value, JsonUtils.toJson(map).toString(), timestamp);
    }
}
