package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.core.utils.HttpCallbacks;
import com.ap.android.trunk.sdk.core.utils.net.FileFetcher;

import java.util.List;

/**
 * Events of an in-house ad, and the firing of the ad's tracking URLs for them.
 */
public final class APIADTracking {
    public enum API_TRACK_EVENT {
        LOAD_SUCCESS, LOAD_FAIL, IMPRESSION, CLICK, VIDEO_START, VIDEO_PAUSE, VIDEO_RESUME, VIDEO_END, SKIP, CLOSE
    }

    private static final HttpCallbacks.BytesCallback IGNORE = new HttpCallbacks.BytesCallback() {
        public void before() {
        }

        public void cancel() {
        }

        public void after() {
        }

        public void success(byte[] bytes) {
        }

        public void fail(int code, String message) {
        }
    };

    static void send(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                FileFetcher.fetch(url, IGNORE);
            }
        }
    }
}
