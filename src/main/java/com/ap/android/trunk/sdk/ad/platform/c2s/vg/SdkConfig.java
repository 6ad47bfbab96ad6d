/*
 * Describes the Vg platform to the ad framework: its name, a fixed dynamic config with version
 * code 61201, and the adapter classes it supplies. The androidx Keep annotation stops code
 * shrinking from removing or renaming this class.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.vg;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    @Override
    public String getPlatformName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVersionName() {
        // Derives the version name from the dynamic config's version code, so it returns "61201".
        return "" + getDynamicConfig().getVersionCode();
    }

    @Override
    public DynamicConfig getDynamicConfig() {
        // Builds a new anonymous config on every call; its name is taken from getPlatformName.
        return new DynamicConfig() {
            @Override
            public String getName() {
                return getPlatformName();
            }

            @Override
            public int getVersionCode() {
                return 61201;
            }

            @Override
            public String getVersionName() {
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String getExtraInfo() {
                return null;
            }

            @Override
            public String getIdentifier() {
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }
        };
    }

    @Override
    public Class<?>[] getClasses() {
        // Lists the adapter classes, one each for video, interstitial and banner, that this
        // platform offers.
        return new Class<?>[]{VideoAd.class, InterstitialAd.class, BannerAd.class};
    }

}
