/*
 * Describes the second ad platform to the SDK, in the same way as TPNSDKConfig. It offers VideoAd,
 * InterstitialAd and BannerAd. Each getDynamicConfig call builds a new anonymous config named by
 * getPlatformName with version code 444, so getVersionName returns "444".
 */
package com.ap.android.trunk.sdk.ad.platform.uttick;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;

/**
 * <p>
 * 广告平台的配置信息
 * </p>
 *
 */
@Keep
public class SdkConfig extends ADPlatformInfoProvider {

    @Override
    public Class<?>[] getClasses() {
        return new Class<?>[]{VideoAd.class, InterstitialAd.class, BannerAd.class};
    }

    @Override
    public String getVersionName() {
        // Appending "" turns the code into text: 444 becomes "444".
        return getDynamicConfig().getVersionCode() + "";
    }

    @Override
    public DynamicConfig getDynamicConfig() {
        return new DynamicConfig() {
            @Override
            public String getName() {
                // Delegates to the provider so both places report the same name.
                return getPlatformName();
            }

            @Override
            public int getVersionCode() {
                return 444;
            }

            @Override
            public String getPlatformId() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }

            @Override
            public String getExtraInfo() {
                // Returns null, not an empty string, so readers of this config must handle null.
                return null;
            }

            @Override
            public String getApiLevel() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }
        };
    }

    @Override
    public String getPlatformName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }


}
