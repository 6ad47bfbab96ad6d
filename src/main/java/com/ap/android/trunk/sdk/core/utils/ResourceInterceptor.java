package com.ap.android.trunk.sdk.core.utils;

import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class ResourceInterceptor {
    /**
     * Loads a page's GET request itself with the given user agent (the landing page's extra), or returns
     * null to let the WebView load it when there is none or the load fails.
     */
    public static WebResourceResponse intercept(WebResourceRequest request, String userAgent) {
        String url = request.getUrl().toString();
        if (TextUtils.isEmpty(userAgent) || !"GET".equals(request.getMethod()) || !url.startsWith("http")) {
            return null;
        }
        Response response = null;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            response = RequestClient.CLIENT.newCall(builder.header("User-Agent", userAgent).build()).execute();
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            MediaType type = response.body().contentType();
            String charset = type == null || type.charset() == null ? null : type.charset().name();
            return new WebResourceResponse(type == null ? null : type.type() + "/" + type.subtype(), charset,
                    response.code(), response.message().isEmpty() ? "OK" : response.message(), headers, response.body().byteStream());
        } catch (Exception e) {
            if (response != null) {
                response.close();
            }
            return null;
        }
    }
}
