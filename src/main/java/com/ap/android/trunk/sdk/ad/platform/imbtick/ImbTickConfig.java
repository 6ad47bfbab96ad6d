/*
 * Supplies the platform's metadata through an anonymous DynamicConfig. It has a fixed version
 * code, a short name, an SDK class name and a platform name, and it lists the three ad formats
 * this adapter handles.
 */
package com.ap.android.trunk.sdk.ad.platform.imbtick;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;

/**
 * ImbTick 广告 SDK 适配器 配置信息
 *
 */
@Keep
public class ImbTickConfig extends ADPlatformInfoProvider {
    @Override
    public DynamicConfig getDynamicConfig() {
        return new DynamicConfig() {
            @Override
            public int versionCode() {
                // This number also serves as the version name, since getVersionName turns it into
                // "2015".
                return 2015;
            }

            @Override
            public String shortName() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }

            @Override
            public String sdkClassName() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }

            @Override
            public String platformName() {
                // Reuses the outer getPlatformName so that both report the same name.
                return getPlatformName();
            }

            @Override
            public String extraInfo() {
                // Extra info is an empty string rather than null.
                return "";
            }
        };
    }

    @Override
    public String getPlatformName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVersionName() {
        // Builds a fresh DynamicConfig on each call and turns its version code into a string by
        // concatenation, giving "2015".
        return getDynamicConfig().versionCode() + "";
    }

    @Override
    public Class<?>[] getClasses() {
        // Only the banner, interstitial and reward video adapters are listed for this platform.
        return new Class<?>[]{
                BannerAD.class,
                InterstitialAD.class,
                RewardVideoAD.class,
        };
    }
}
