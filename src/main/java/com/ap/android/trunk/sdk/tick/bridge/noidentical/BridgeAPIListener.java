/*
 * Adapts a ReportCallback to a VolleyListener by forwarding each lifecycle event and turning the
 * response map into a JSON string. A failure reaches the listener only as its message.
 */
package com.ap.android.trunk.sdk.tick.bridge.noidentical;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.HttpCallbacks.ReportCallback;
import com.ap.android.trunk.sdk.tick.bridge.VolleyListener;

import java.util.Map;

import org.json.JSONObject;

@Keep
public class BridgeAPIListener implements ReportCallback {

    private VolleyListener volleyListener;

    public BridgeAPIListener(VolleyListener volleyListener) {
        this.volleyListener = volleyListener;
    }

    @Override
    public void success(Map<String, Object> response) {
        String data = null;
        try {
            // If the map cannot be converted, data stays null and success is still called with
            // null.
            data = new JSONObject(response).toString();
        } catch (Exception e) {
        }
        volleyListener.success(data);
    }

    @Override
    public void fail(int code, String message) {
        // The numeric code is dropped, and only the message is forwarded.
        volleyListener.error(message);
    }

    @Override
    public void cancel() {
        volleyListener.cancel();
    }

    @Override
    public void before() {
        volleyListener.before();
    }

    @Override
    public void after() {
        volleyListener.after();
    }
}
