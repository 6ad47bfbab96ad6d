/*
 * Initializes the network library on each call. It parses the app's ad config into JSON, passes it
 * with the application context to a method looked up by name on the SDK class, and then reports
 * completion. Every adapter in the package calls init from initSdk.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.fb;

import android.content.Context;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class SDKIniter {

    public static final String sdkClassName = SdkConfig.prefixApped(StringFog.decrypt(new byte[]{}, new byte[]{}));

    public static void init(String appId, InitCallback initCallback) {
        // prepare runs before readConfig on every call to init.
        AdConfigUtils.prepare();
        JSONObject json;
        try {
            json = new JSONObject(AdConfigUtils.readConfig(appId));
        } catch (JSONException e) {
            // Malformed config is rethrown unchecked, so initCallback.onComplete is skipped and
            // the exception reaches the caller.
            throw new RuntimeException(e);
        }
        Class<?> clazz = RefUtils.getClass(sdkClassName);
        Method method = RefUtils.getMethodWithBestTry(clazz, StringFog.decrypt(new byte[]{}, new byte[]{}), Context.class, JSONObject.class);
        // The Class object itself is passed as the invocation target, with the application context
        // and the parsed JSON as arguments.
        RefUtils.invokeMethod(clazz, method, APCore.getContext(), json);
        // onComplete runs as soon as the call returns, whatever it did. This method has no failure
        // callback.
        initCallback.onComplete();
    }

}
