/*
 * Describes the platform to the host SDK: its name, a version derived from a fixed code, the SDK
 * class name that SDKIniter loads, and the four adapter classes it supplies. It also holds
 * PKG_PREFIX, which every adapter prepends to the class names it resolves by reflection.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.fb;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {

    private static final String PLATFORM_NAME = StringFog.decrypt(new byte[]{}, new byte[]{});

    @Override
    public DynamicConfig getDynamicConfig() {
        return new DynamicConfig() {
            @Override
            public int getVersionCode() {
                return 1;
            }

            @Override
            public String getSdkClassName() {
                // Returns the same constant that SDKIniter uses to load the SDK class.
                return SDKIniter.sdkClassName;
            }

            @Override
            public String getPrefix() {
                return "";
            }

            @Override
            public String getLogTag() {
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String getPlatformName() {
                // Delegates to the outer instance, so both getPlatformName methods return
                // PLATFORM_NAME.
                return SdkConfig.this.getPlatformName();
            }
        };
    }

    @Override
    public String getPlatformName() {
        return PLATFORM_NAME;
    }

    @Override
    public String getVersionName() {
        // Builds a fresh DynamicConfig on each call and turns version code 1 into the string "1".
        return (getDynamicConfig().getVersionCode() + "");
    }

    public static final String PKG_PREFIX = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Plain concatenation: for a name n the result is PKG_PREFIX followed directly by n, with no
     * separator.
     */
    public static final String prefixApped(String clzz) {
        return PKG_PREFIX + clzz;
    }

    @Override
    public Class<?>[] getClasses() {
        // Lists four adapter classes, including BannerAD alongside the three adapters above.
        return new Class[]{NativeAD.class, RewardVideoAD.class, InterstitialAD.class, BannerAD.class};
    }

}
