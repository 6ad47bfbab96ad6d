/*
 * Registers this platform with the host SDK. getClasses lists the ad wrapper classes the host can
 * use, and getDynamicConfig supplies a config object whose platform name comes from
 * getPlatformName, with the version fixed at 1 and a constant value.
 */
package com.ap.android.trunk.sdk.ad.platform.admob;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.BaseDynamicConfig;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    @Override
    public Class<?>[] getClasses() {
        // The host can construct these three wrappers for this platform: rewarded video,
        // interstitial and banner.
        return new Class[]{VideoAd.class, Interstitial.class, BannerAd.class};
    }

    @Override
    public DynamicConfig getDynamicConfig() {
        return new BaseDynamicConfig() {
            @Override
            public final String platformName() {
                // Delegates to the outer class so that the config and the provider always report
                // the same platform name.
                return SdkConfig.this.getPlatformName();
            }

            @Override
            public final int configVersion() {
                return 1;
            }

            @Override
            public final String configValue() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }
        };
    }

    @Override
    public String getPlatformName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVersionName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }
}
