package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.config.Config;
import com.ap.android.trunk.sdk.core.utils.concurrent.handler.HandlerUtils;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The SDK's HTTP client: posts a map as JSON and answers on the main thread with the JSON reply as a map.
 */
public class RequestClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /** The SDK's one client; the other loaders of this package send through it too. */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .dispatcher(new Dispatcher(Executors.newFixedThreadPool(Config.OKHTTP_THREAD_POOL_SIZE)))
            .build();

    public static void request(String url, Map<String, Object> params, HttpCallbacks.ReportCallback callback) {
        post(url, params, false, callback);
    }

    public static void post(String url, Map<String, Object> params, HttpCallbacks.ReportCallback callback) {
        post(url, params, false, callback);
    }

    /** The body is sent as it is: no key for an encrypted body exists in the SDK. */
    public static void post(String url, Map<String, Object> params, boolean encrypted, final HttpCallbacks.ReportCallback callback) {
        callback.before();
        Request request;
        try {
            request = new Request.Builder().url(url)
                    .post(RequestBody.create(new JSONObject(params).toString(), JSON)).build();
        } catch (RuntimeException e) {
            answer(callback, null, -1, e.toString());
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, null, -1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    Map<String, Object> map = JSONUtils.toMap(new JSONObject(r.body().string()));
                    answer(callback, r.isSuccessful() ? map : null, r.code(), r.message());
                } catch (Exception e) {
                    answer(callback, null, response.code(), e.toString());
                }
            }
        });
    }

    private static void answer(final HttpCallbacks.ReportCallback callback, final Map<String, Object> map, final int code, final String message) {
        HandlerUtils.post(() -> {
            if (map != null) {
                callback.success(map);
            } else {
                callback.fail(code, message);
            }
            callback.after();
        });
    }

    public static String getUrl(String apiKey) {
        return APConfigManager.getInstance().getRemoteConfig().getUrl(apiKey);
    }

    /** The body of a GET, for callers already on a background thread. */
    public static byte[] get(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().bytes();
        }
    }
}
