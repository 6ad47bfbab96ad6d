/*
 * Holds process-wide static SDK settings, most of them strings produced at class load by
 * StringFog.a from byte arrays; splicing combines SDK_MAIN_PKG with a caller's package name
 * through a format pattern.
 */
package com.ap.android.trunk.sdk.core.config;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;

@Keep
public class Config {
    @Keep
    public static String DEFAULT_CONFIG = StringFog.a(new byte[]{ }, new byte[]{ });
    @Keep
    public static int OKHTTP_THREAD_POOL_SIZE = 2;
    @Keep
    public static String SDK_VERSION = StringFog.a(new byte[]{ }, new byte[]{ });
    @Keep
    public static String RELEASE_ID = StringFog.a(new byte[]{ }, new byte[]{ });
    @Keep
    public static String SDK_CHANNEL = StringFog.a(new byte[]{ }, new byte[]{ });
    @Keep
    public static boolean BLOCK_SPECIFIC_DEVICE = false;
    @Keep
    public static String SDK_MAIN_PKG = StringFog.a(new byte[]{ }, new byte[]{ });

    @Keep
    public static String splicing(String pkgName) {
        // Reads SDK_MAIN_PKG at call time, so any reassignment of that public, non-final field
        // changes later results.
        return String.format(StringFog.a(new byte[]{ }, new byte[]{ }), SDK_MAIN_PKG, pkgName);
    }
}
