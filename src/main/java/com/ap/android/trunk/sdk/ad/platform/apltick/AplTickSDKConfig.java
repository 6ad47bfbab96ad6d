/*
 * Registers the APLTick platform with the SDK: its name, a version taken from its own dynamic
 * config, the eight adapter classes it supplies, and two StringFog class-name constants.
 * getVersionName builds a new config through getDynamicConfig and turns its b() value into text,
 * so the version and the config cannot disagree.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;

@Keep
public class AplTickSDKConfig extends ADPlatformInfoProvider {
    /**
     * Computed once, when the class is initialised.
     */
    public static final String APL_NATIVE_AD_CLASS = StringFog.a(new byte[]{}, new byte[]{});
    public static final String APL_NATIVE_AD_LISTENER_CLASS = StringFog.a(new byte[]{}, new byte[]{});

    @Override
    public String getPlatformName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVersionName() {
        // For example, b() returning 2017 yields the string "2017"; appending "" is what converts
        // the int to a String.
        return getDynamicConfig().b() + "";
    }

    @Override
    public Class<?>[] getClasses() {
        return new Class<?>[]{
                APLNativeAD.class,
                NativeInterstitialAD.class,
                NativeSplashAD.class,
                NativeBannerAD.class,
                RewardVideoAD.class,
                InterstitialAD.class,
                BannerAD.class,
                SplashAD.class
        };
    }

    @Override
    public DynamicConfig getDynamicConfig() {
        // Builds DynamicConfig directly, not DynamicConfigBase as the Adx config does, so a()
        // through e() are each defined here.
        return new DynamicConfig() {
            @Override
            public final String a() {
                return AplTickSDKConfig.this.getPlatformName();
            }

            @Override
            public final int b() {
                return 2017;
            }

            @Override
            public final String c() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }

            @Override
            public final String d() {
                // d() returns an empty string, unlike c() and e(), which return StringFog strings.
                return "";
            }

            @Override
            public final String e() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }
        };
    }
}
