/*
 * Initializes a third-party ad SDK by reflection from an encoded configuration string. init
 * decodes the config, parses it as JSON and pulls five values out through the private getters. It
 * passes them, with the app Context from APCore, to a method looked up by name on a class resolved
 * at runtime. Each getter swallows lookup failures and yields null (or 0 for the int), so a
 * missing key reaches that call as a default rather than as an exception.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.content.Context;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class SDKIniter {

    private static final String TAG = StringFog.a(new byte[]{}, new byte[]{});

    /**
     * Reads a string two objects deep; a missing level, a missing key or a wrong type is caught
     * and returns null.
     */
    private static final String getNestedString(JSONObject json) {
        String returnStr = null;
        try {
            returnStr = json.getJSONObject(StringFog.a(new byte[]{}, new byte[]{})).getJSONObject(StringFog.a(new byte[]{}, new byte[]{})).getString(StringFog.a(new byte[]{}, new byte[]{}));
        } catch (Throwable throwable) {
        }
        return returnStr;
    }

    public static void init(String initConfig, InitCallback initCallback) {
        // AdConfigUtils.prepare runs before decode; a config that does not parse as JSON surfaces
        // as a RuntimeException wrapping the JSONException, and initCallback is then never called.
        AdConfigUtils.prepare();
        JSONObject jSONObj;
        try {
            jSONObj = new JSONObject(AdConfigUtils.decode(initConfig));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Class class_request = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        // The arguments passed on the next line must follow these parameter types in order:
        // Context, two strings, the primitive int from getNestedInt, then two more strings.
        Method method = RefUtils.getMethod(class_request, StringFog.a(new byte[]{}, new byte[]{}), Context.class, String.class, String.class, Integer.TYPE, String.class, String.class);
        RefUtils.invokeMethod(class_request, method, APCore.getContext(), getNestedString(jSONObj), getStringValue(jSONObj), getNestedInt(jSONObj), getNestedStringOther(jSONObj), getOptionalString(jSONObj));
        // Success is reported as soon as the reflective call returns; its return value is not
        // inspected.
        initCallback.onSuccess();
    }


    /**
     * Looks up the named class, logs the result under TAG and returns the flag.
     */
    private static boolean checkClassExist() {
        boolean classExist = CoreUtils.isClassExist(StringFog.a(new byte[]{}, new byte[]{}));
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + classExist);
        return classExist;
    }

    private static final String getStringValue(JSONObject json) {
        String returnStr = null;
        try {
            returnStr = json.getString(StringFog.a(new byte[]{}, new byte[]{}));
        } catch (Throwable ignore) {
        }
        return returnStr;
    }

    private static final String getNestedStringOther(JSONObject json) {
        String returnStr = null;
        try {
            returnStr = json.getJSONObject(StringFog.a(new byte[]{}, new byte[]{})).getJSONObject(StringFog.a(new byte[]{}, new byte[]{})).getString(StringFog.a(new byte[]{}, new byte[]{}));
        } catch (Throwable throwable) {
        }
        return returnStr;
    }

    /**
     * Returns 0, not null, when either nested object or the int key is missing or not numeric.
     */
    private static final int getNestedInt(JSONObject json) {
        int returnInt = 0;
        try {
            returnInt = json.getJSONObject(StringFog.a(new byte[]{}, new byte[]{})).getJSONObject(StringFog.a(new byte[]{}, new byte[]{})).getInt(StringFog.a(new byte[]{}, new byte[]{}));
        } catch (Throwable ignore) {
        }
        return returnInt;
    }

    private static final String getOptionalString(JSONObject json) {
        String returnStr = null;
        try {
            returnStr = json.getString(StringFog.a(new byte[]{}, new byte[]{}));
        } catch (Throwable ignore) {
        }
        return returnStr;
    }
}
