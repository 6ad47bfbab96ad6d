/*
 * Starts the Vg SDK for all adapters. If a static flag read by reflection says the SDK is already
 * initialized, the callback succeeds at once. Otherwise the encoded config is decoded into JSON,
 * and the app id, app key and channel are read and checked. C2SVgApi.init then runs with a proxied
 * listener that relays success or failure to the InitCallback. Any exception on this path becomes
 * a failure report.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.vg;

import android.content.Context;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;
import com.apd.sdk.c2s.vg.show.C2SVgApi;
import com.apd.sdk.c2s.vg.show.error.VgException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SdkIniter {
    public static void init(Context context, String child, String sdkKey, final InitCallback callback) {
        if (isInitialized()) {
            callback.onSuccess();
            return;
        }
        try {
            // AdConfigUtils.init runs before decode on every attempt that gets past the
            // initialized check.
            AdConfigUtils.init();
            JSONObject jObj = new JSONObject(AdConfigUtils.decode(child));
            String appId = getAppId(jObj);
            String appKey = getAppKey(jObj);
            int child_channel = getAppChannel(jObj);

            // The getters return null or -1 when a key is missing, so a missing app id, app key or
            // channel, or a channel of 0 or less, ends here with a failure.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || child_channel <= 0) {
                callback.onFailed(StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            Object onInitListener = RefUtils.newInterfaceInstance(RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{})),
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                callback.onSuccess();
                            } else if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                // The failure message comes from the VgException passed as the
                                // listener's first argument.
                                callback.onFailed(((VgException) args[0]).getMessage());
                            }
                            return null;
                        }
                    });
            C2SVgApi.init(context, sdkKey, new C2SVgApi.AppInfo(appId, appKey, child_channel), (C2SVgApi.OnInitListener)onInitListener);
        } catch (Throwable e) {
            e.printStackTrace();
            // Appending an empty string turns a null exception message into the text "null", so
            // onFailed never receives null from this path.
            callback.onFailed(e.getMessage() + "");
        }
    }

    private static boolean isInitialized() {
        // Any reflection failure, such as a missing class or field, leaves this false, and init
        // goes on to run the full startup.
        boolean init = false;
        try {
            init = (boolean) ReflectUtils.wrap(ReflectUtils.loadClass(StringFog.decrypt(new byte[]{}, new byte[]{}))).field(StringFog.decrypt(new byte[]{}, new byte[]{})).value;
        } catch (Exception e) {
        }
        return init;
    }

    /**
     * 获取appId
     */
    private static String getAppId(JSONObject jsonObject) {
        String image = null;
        try {
            // A missing or unreadable key raises an exception that is swallowed, so the method
            // returns null.
            image = jsonObject.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
        }
        return image;
    }

    /**
     * 获取appKey
     */
    private static String getAppKey(JSONObject jsonObject) {
        String image = null;
        try {
            // The app key sits two objects deep, and a failure at any level gives null.
            JSONObject section = jsonObject.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}));
            JSONObject entry = section.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}));
            image = entry.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
        }
        return image;
    }

    /**
     * 获取channal
     */
    private static int getAppChannel(JSONObject jsonObject) {
        // The -1 default makes a missing or unreadable channel fail the positive-channel check in
        // init.
        int image = -1;
        try {
            JSONObject section = jsonObject.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}));
            JSONObject entry = section.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}));
            image = entry.getInt(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
        }
        return image;
    }
}
