/*
 * Initializes the AnyThink SDK and shares one static success flag across all the ad adapters that
 * call it. Once an init has succeeded, later calls skip ATSDK.init and report success at once.
 * Until then, each call starts a new ATSDK.init.
 */
package com.ap.android.trunk.sdk.ad.platform.topon;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKInitListener;
import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SdkUtils {

    /**
     * The flag is written only from the init listener: success sets it and failure clears it.
     */
    private static boolean initialized;

    public static void initAnythinkSdk(Context context, String appId, String tokenId, final InitCallback callback) {
        if (initialized) {
            // A null callback is allowed here and in both listener branches, and nothing is
            // reported for it.
            if (null != callback) {
                callback.onSuccess();
            }
            return;
        }

        // Network logging follows the app's debug or forced-debug setting.
        ATSDK.setNetworkLogDebug(LogUtils.isDebug() || LogUtils.isForceDebug());
        // 初始化监听器通过动态代理按回调方法名分发
        ATSDK.init(context, appId, tokenId, null, (ATSDKInitListener) ReflectUtils.forInterface(ATSDKInitListener.class).createProxy(new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (StringFog.a(new byte[]{}, new byte[]{}).equals(method.getName())) {
                    // The flag is set before the callback is notified, so code run from onSuccess
                    // already sees the SDK as initialized.
                    initialized = true;
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else if (StringFog.a(new byte[]{}, new byte[]{}).equals(method.getName())) {
                    initialized = false;
                    if (null != callback) {
                        // The failure branch expects args[0] to be the String message passed to
                        // onFailure.
                        callback.onFailure((String) args[0]);
                    }
                }
                return null;
            }
        }));
    }
}
