/*
 * Connects the framework's encoded platform settings to a network initializer that is reached only
 * through reflection. Any failure in decoding, class lookup or invocation is logged as a warning
 * and swallowed, so callers carry on as if initialization had worked.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.is;

import android.content.Context;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import org.json.JSONObject;

public class Initer {
    /**
     * Tag for logging
     */
    private static final String TAG = StringFog.a(new byte[]{}, new byte[]{});

    /**
     * Decodes the delivered config and passes it to the network SDK's initializer, looked up by reflection.
     */
    public static void initFromConfig(Context context, String json) {
        try {
            AdConfigUtils.init();
            JSONObject jsonProp = new JSONObject(AdConfigUtils.decode(json));
            Class<?> cls = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
            // Passing cls as the receiver works only when the target is static and takes (Context,
            // JSONObject). An instance method would throw IllegalArgumentException, which the
            // catch below logs.
            cls.getMethod(StringFog.a(new byte[]{}, new byte[]{}), new Class[] {Context.class, JSONObject.class}).invoke(cls, context, jsonProp);
        } catch (Throwable e) {
            LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
        }
    }
}
