/*
 * Runs the SDK initialisation shared by both adapters, at most once after it succeeds, and reports
 * the outcome through the given callback.
 */
package com.ap.android.trunk.sdk.ad.platform.ra;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;

public class SdkIniter {

    /**
     * This static flag is shared by VideoAd and InterstitialAd. It is set only after the
     * reflective call returns, so a failed attempt is retried on the next init.
     */
    private static boolean initialized;

    public static void init(String appid, InitCallback initCallback) {
        if (initialized) {
            initCallback.onSuccess();
            return;
        }
        try {
            ReflectUtils.on(ReflectUtils.forName(StringFog.decrypt(new byte[]{}, new byte[]{})))
                    .call(StringFog.decrypt(new byte[]{}, new byte[]{}), new Object[]{appid, ""});
            initialized = true;
            initCallback.onSuccess();
        } catch (Throwable e) {
            // Appending "" means a null exception message is passed on as "null" rather than as
            // null.
            initCallback.onFailed(e.getMessage() + "");
        }
    }
}
