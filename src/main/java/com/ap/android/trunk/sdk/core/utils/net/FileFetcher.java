package com.ap.android.trunk.sdk.core.utils.net;

import com.ap.android.trunk.sdk.core.utils.HttpCallbacks;
import com.ap.android.trunk.sdk.core.utils.RequestClient;
import com.ap.android.trunk.sdk.core.utils.concurrent.handler.HandlerUtils;

/**
 * Fetches a URL's body off the main thread through the SDK's HTTP client and answers on the main thread.
 */
public class FileFetcher {
    public static void fetch(final String url, final HttpCallbacks.BytesCallback callback) {
        callback.before();
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] body = null;
                String error = null;
                try {
                    body = RequestClient.get(url);
                } catch (Exception e) {
                    error = e.toString();
                }
                final byte[] result = body;
                final String message = error;
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.success(result);
                        } else {
                            callback.fail(-1, message);
                        }
                        callback.after();
                    }
                });
            }
        }).start();
    }
}
