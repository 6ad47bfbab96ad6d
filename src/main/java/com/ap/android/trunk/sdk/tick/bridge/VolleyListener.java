package com.ap.android.trunk.sdk.tick.bridge;

/** A plug-in module's HTTP callback, answered as text. */
public interface VolleyListener {
    void before();

    void success(String response);

    void error(String message);

    void after();

    void cancel();
}
