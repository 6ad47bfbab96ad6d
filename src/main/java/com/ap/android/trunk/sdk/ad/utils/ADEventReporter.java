/*
 * Exposes a static hook for reporting an ad request tick by platform, ad type and request id;
 * @Keep preserves it through code shrinking.
 */
package com.ap.android.trunk.sdk.ad.utils;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;

public class ADEventReporter {
    private static final String logTag = StringFog.a(new byte[]{}, new byte[]{});

    @Keep
    public static void reportTickRequestEvent(final String adPlatformType, final String adType, final String requestId) {
    }
}
