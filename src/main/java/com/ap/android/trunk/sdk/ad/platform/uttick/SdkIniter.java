/*
 * Initializes a third-party ad SDK once from an encoded mapping-data string. If a static flag read
 * by reflection shows the SDK is already up, init reports success at once. Otherwise it decodes
 * the mapping data into JSON and reads credentials and settings with the private getters. It then
 * builds a dynamic-proxy listener that routes the SDK's initialization outcome to the given
 * InitCallback, and calls UTSdk.init. The getters turn lookup failures into null, or -1 for the
 * channel id, so missing keys reach UTSdk.init as those defaults, while anything thrown during
 * parsing, proxy creation or the init call is reported through callback.onFail.
 */
package com.ap.android.trunk.sdk.ad.platform.uttick;

import android.content.Context;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;
import com.apd.sdk.tick.ut.show.UTSdk;
import com.apd.sdk.tick.ut.show.ads.IUnityAdsInitializationListener;
import com.apd.sdk.tick.ut.show.services.core.log.DeviceLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SdkIniter {
    private static final String sdkName = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Reads a string two JSON objects deep; a missing level, a missing key or a null config
     * throws, and the catch returns null.
     */
    private static final String getAppKey(JSONObject config) {
        try {
            return config.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{})).getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    .getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    private static final String getAppSecret(JSONObject config) {
        try {
            return config.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{})).getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    .getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * If any level is absent or the value cannot be read as an int, this returns -1, and that -1
     * is passed to UTSdk.init unchanged.
     */
    private static final int getChannelId(JSONObject config) {
        try {
            return config.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{})).getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    .getInt(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Unlike the other nested getters, this goes only one object deep before reading the string.
     */
    private static final String getAppName(JSONObject config) {
        try {
            return config.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    .getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    private static final String getExtraConfig(JSONObject config) {
        try {
            return config.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{})).getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    .getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * When the SDK is already initialized, callback.onSuccess runs synchronously and no config is
     * parsed, so mappingData may then be anything.
     */
    public static void init(Context context, String mappingData, String slotId, final InitCallback callback) {
        if (isInitialized()) {
            callback.onSuccess();
            return;
        }
        // The level is chosen from LogUtils.isDebug before parsing, so it is in effect for this
        // whole init attempt.
        DeviceLog.setLogLevel(LogUtils.isDebug() ? 8 : 4);
        try {
            AdConfigUtils.prepare();
            // If decoding yields text that is not a JSON object, this constructor throws and the
            // outer catch reports onFail.
            JSONObject config = new JSONObject(AdConfigUtils.decode(mappingData));
            String appId = getAppId(config);
            String appKey = getAppKey(config);
            String appSecret = getAppSecret(config);
            int channelId = getChannelId(config);
            String extraConfig = getExtraConfig(config);
            String appName = getAppName(config);

            Class<?> initCallbackIntf = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
            IUnityAdsInitializationListener adsInitializationListener = (IUnityAdsInitializationListener) RefUtils.newInterfaceInstance(initCallbackIntf, new InvocationHandler() {
                // A proxy whose invoke returns null for a method declared to return a primitive
                // throws NullPointerException on unboxing, so int and boolean get 0 and false
                // here; for example a hashCode call on the proxy returns 0. Other primitive types
                // still get null.
                private Object defaultReturnValue(Method method) {
                    if (String.class == method.getReturnType()) {
                        return "";
                    } else if (int.class == method.getReturnType()) {
                        return 0;
                    } else if (boolean.class == method.getReturnType()) {
                        return false;
                    }
                    return null;
                }

                @Override
                public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // The first matched name reports success. The second logs and fails with
                    // args[1], which must be a String or the cast throws. Any other method falls
                    // through to the default value.
                    if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callback.onSuccess();
                    } else if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        LogUtils.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + args[1]);
                        callback.onFail((String) args[1]);
                    }
                    return defaultReturnValue(method);
                }
            });
            // Argument order matters: slotId comes second and the channel id sits between appKey
            // and appSecret.
            UTSdk.init(context, slotId, appId, appKey, channelId, appSecret, extraConfig, appName, adsInitializationListener);
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onFail(e.toString() + "");
        }
    }

    /**
     * A missing class or field throws inside the try. A null field value fails when the cast
     * Boolean is unboxed to the boolean return type, also inside the try. Both cases end at false,
     * so init proceeds.
     */
    private static boolean isInitialized() {
        try {
            return (Boolean) ReflectUtils.on(ReflectUtils.forName(StringFog.decrypt(new byte[]{}, new byte[]{}))).field(StringFog.decrypt(new byte[]{}, new byte[]{})).value;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Unlike the other getters, the id is read from the top level of the config.
     */
    private static final String getAppId(JSONObject config) {
        try {
            return config.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean isSdkClassPresent() {
        return CoreUtils.isClassExist(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }
}
