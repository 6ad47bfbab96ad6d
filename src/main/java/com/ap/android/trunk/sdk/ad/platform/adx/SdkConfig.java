/*
 * Describes one ad platform to the SDK: its name, its version, the five ad-format adapter classes
 * it supplies, and a dynamic config. The config's a() calls back into getPlatformName, so the two
 * names always agree. getDynamicConfig builds a new anonymous DynamicConfigBase on every call.
 */
package com.ap.android.trunk.sdk.ad.platform.adx;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;
import com.ap.android.trunk.sdk.core.config.DynamicConfigBase;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    @Override
    public String getPlatformName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVersionName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }

    @Override
    public Class<?>[] getClasses() {
        // Each call builds a new array, so a caller that changes it does not affect later calls.
        return new Class<?>[]{
                AdxInterstitial.class,
                AdxRewardVideo.class,
                AdxSplash.class,
                AdxBanner.class,
                AdxNativeAD.class
        };
    }

    @Override
    public DynamicConfig getDynamicConfig() {
        return new DynamicConfigBase() {
            @Override
            public final String a() {
                return SdkConfig.this.getPlatformName();
            }

            @Override
            public final int b() {
                return 3;
            }

            @Override
            public final String c() {
                // Unlike a(), which returns the platform name unchanged, c() passes a StringFog
                // string through CoreUtils.splicing before returning it.
                return CoreUtils.splicing(StringFog.a(new byte[]{}, new byte[]{}));
            }
        };
    }
}
