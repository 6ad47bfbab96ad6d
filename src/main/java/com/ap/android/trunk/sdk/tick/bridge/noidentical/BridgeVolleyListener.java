/*
 * Adapts a BytesCallback to a VolleyListener by decoding the response bytes into a string and
 * forwarding every lifecycle event unchanged apart from the failure code.
 */
package com.ap.android.trunk.sdk.tick.bridge.noidentical;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.HttpCallbacks.BytesCallback;
import com.ap.android.trunk.sdk.tick.bridge.VolleyListener;

@Keep
public class BridgeVolleyListener implements BytesCallback {

    private VolleyListener bridge;

    public BridgeVolleyListener(VolleyListener volleyListener) {
        bridge = volleyListener;
    }

    @Override
    public void success(byte[] response) {
        // Decoded with the platform default charset.
        String resp = new String(response);
        bridge.success(resp);
    }

    @Override
    public void fail(int code, String msg) {
        // The failure code is not passed on, and the listener receives only the message.
        bridge.error(msg);
    }

    @Override
    public void cancel() {
        bridge.cancel();
    }

    @Override
    public void before() {
        bridge.before();
    }

    @Override
    public void after() {
        bridge.after();
    }
}
