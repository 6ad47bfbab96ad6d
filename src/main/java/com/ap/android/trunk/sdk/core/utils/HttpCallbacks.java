package com.ap.android.trunk.sdk.core.utils;

import java.util.Map;

/** The HTTP client's callbacks, and the client under the name most callers use. */
public class HttpCallbacks {

    public interface ReportCallback {
        void before();

        void success(Map<String, Object> response);

        void fail(int code, String message);

        void after();

        void cancel();
    }

    public interface BytesCallback {
        void before();

        void success(byte[] response);

        void fail(int code, String message);

        void after();

        void cancel();
    }

    public static class RequestClient extends com.ap.android.trunk.sdk.core.utils.RequestClient {
    }
}
