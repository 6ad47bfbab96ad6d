/*
 * Describes the AnyThink platform to the host by giving its name, its version name, the five ad
 * adapter classes it supplies, and a DynamicConfig. That config reports the same platform name
 * along with fixed config, detail and version values. The @Keep annotation stops code shrinking
 * from removing or renaming the class.
 */
package com.ap.android.trunk.sdk.ad.platform.topon;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    @Override
    public DynamicConfig getDynamicConfig() {
        return new DynamicConfig() {
            @Override
            public String platformName() {
                // This delegates to the provider's own getPlatformName, so both report the same
                // name.
                return getPlatformName();
            }

            @Override
            public String configValue() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }

            @Override
            public String extraValue() {
                return "";
            }

            @Override
            public String detailValue() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }

            @Override
            public int versionCode() {
                // The version code is a fixed integer, returned unchanged on every call.
                return 6232;
            }
        };
    }

    @Override
    public String getPlatformName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }

    @Override
    public Class<?>[] getClasses() {
        // The adapter classes are returned as a new array on each call.
        return new Class[]{SplashAd.class, InterstitialAd.class, RewardVideoAd.class, NativeAd.class, BannerAd.class};
    }

    @Override
    public String getVersionName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }
}
