/*
 * Describes this platform to the framework: its name, its two wrapper classes (RewardVideoAD and
 * InterstitialAD) and a DynamicConfig. The config's fixed version code, 752, also serves as the
 * version name, so getVersionName returns "752".
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.is;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    @Override
    public String getPlatformName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }

    @Override
    public Class<?>[] getClasses() {
        return new Class[]{RewardVideoAD.class, InterstitialAD.class};
    }

    @Override
    public String getVersionName() {
        return "" + getDynamicConfig().versionCode();
    }

    @Override
    public DynamicConfig getDynamicConfig() {
        // A new anonymous DynamicConfig is built on every call. Its platformName delegates to the
        // outer getPlatformName, so both report the same name.
        return new DynamicConfig() {
            @Override
            public String platformName() {
                return SdkConfig.this.getPlatformName();
            }

            @Override
            public int versionCode() {
                return 752;
            }

            @Override
            public String configKey() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }

            @Override
            public String extraValue() {
                return null;
            }

            @Override
            public String configValue() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }
        };
    }
}
