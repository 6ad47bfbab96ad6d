/*
 * Gets a failure message from the second callback argument by reflectively calling one of its
 * no-argument methods and taking toString of the result.
 */
package com.ap.android.trunk.sdk.ad.platform.imbtick;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

public class Utils {
    public static final String extractMessage(Object[] args) {
        String message = StringFog.decrypt(new byte[]{}, new byte[]{});
        try {
            // When there are fewer than two arguments, a fixed fallback string is returned. When
            // reflection fails, the default from the line above is kept.
            if (args == null || args.length < 2) {
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            message = RefUtils.getMethod(args[1].getClass(), StringFog.decrypt(new byte[]{}, new byte[]{})).invoke(args[1]).toString();
        } catch (Throwable th) {
            // keep the default message
        }
        return message;
    }
}
