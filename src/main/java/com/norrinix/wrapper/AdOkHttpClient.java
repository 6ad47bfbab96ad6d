/*
 * Holds one shared OkHttp client, built when the enum constant is initialized, with the configured
 * connect timeout and retry on connection failure.
 */
package com.norrinix.wrapper;

import com.norrinix.NetworkConfig;
import com.norrinix.thirdparty.okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public enum AdOkHttpClient {

    INSTANCE;

    /**
     * Public and non-final, so getOkHttpClient returns whatever value it currently holds.
     */
    public OkHttpClient mClient;

    AdOkHttpClient() {
        mClient = new OkHttpClient.Builder()
            .connectTimeout(NetworkConfig.connectTimeoutMillis, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

}
