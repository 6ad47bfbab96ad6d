/*
 * Sets up the network SDK from an encoded JSON config by calling its init method through
 * reflection. The config is decoded with ConfigUtils after ConfigUtils.init. Six values are read
 * from it by the parse helpers, which return null or 0 when a key is missing, so init still runs
 * with partial values. The SDK's result reaches the SdkInitCallback through a dynamic proxy that
 * calls onSuccess or onFailure depending on which callback method the SDK invokes.
 */
package com.ap.android.trunk.sdk.ad.platform.imbtick;

import android.content.Context;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.SdkInitCallback;
import com.ap.android.trunk.sdk.ad.utils.ConfigUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKIniter {
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});

    public static void init(String encodedConfig, SdkInitCallback callback) {
        // ConfigUtils.init is called before decode on every init.
        ConfigUtils.init();
        JSONObject json;
        try {
            json = new JSONObject(ConfigUtils.decode(encodedConfig));
        } catch (JSONException e) {
            // Malformed JSON is rethrown unchecked, so the caller gets an exception and the
            // callback is never called.
            throw new RuntimeException(e);
        }
        Class<?> clz = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        Class<?> callbackClz = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The lookup needs this exact parameter list: Context, String, String, int, String,
        // String, callback.
        Method m_init = RefUtils.getMethod(clz, StringFog.decrypt(new byte[]{}, new byte[]{}), Context.class, String.class, String.class, Integer.TYPE, String.class, String.class, callbackClz);
        // The argument order, app id, account id, version code, placement id, secret, has to line
        // up with the parameter list above; a swap would pass the wrong value with no error.
        RefUtils.invokeMethod(clz, m_init, APCore.getContext(), parseAppId(json), parseAccountId(json), parseVersionCode(json), parsePlacementId(json), parseSecret(json), RefUtils.newInterfaceInstance(callbackClz, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    if (method != null) {
                        String name = method.getName();
                        int hashCode = name.hashCode();
                        int index;
                        // Two names are recognised: the name checked against hash -530890460 gives
                        // index 0 and calls onSuccess; the one checked against 1116433148 gives
                        // index 1 and calls onFailure. Any other name does nothing.
                        if (hashCode != -530890460) {
                            if (hashCode == 1116433148 && name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                index = 1;
                            } else {
                                index = -1;
                            }
                        } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            index = 0;
                        } else {
                            index = -1;
                        }
                        if (index == 0) {
                            callback.onSuccess();
                        } else if (index == 1) {
                            // The failure message is the first argument's toString, or a fixed
                            // string when there are no arguments. If args[0] is null, toString
                            // throws, the catch swallows it, and onFailure is not called.
                            callback.onFailure(args != null && args.length > 0 ? args[0].toString() : StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                } catch (Throwable ignored) {
                }
                return null;
            }
        }));
    }

    /**
     * Logs whether the named class exists, using TAG, and returns the same result.
     */
    private static boolean isClassAvailable() {
        boolean exists = CoreUtils.isClassExist(StringFog.decrypt(new byte[]{}, new byte[]{}));
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + exists);
        return exists;
    }

    /**
     * Reads a top-level key. When the key is absent, getString throws and the method returns null.
     */
    private static final String parseAccountId(JSONObject json) {
        try {
            return json.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Reads a value nested two objects deep. A missing level at any depth gives null.
     */
    private static final String parseAppId(JSONObject json) {
        try {
            return json.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{})).getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{})).getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }

    private static final String parsePlacementId(JSONObject json) {
        try {
            return json.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{})).getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{})).getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }

    private static final String parseSecret(JSONObject json) {
        try {
            return json.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Returns 0 when the path is missing or the value is not an int.
     */
    private static final int parseVersionCode(JSONObject json) {
        try {
            return json.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{})).getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{})).getInt(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return 0;
        }
    }
}
