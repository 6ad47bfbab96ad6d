/*
 * Describes this ad platform to the framework. It names the adapter classes the platform provides
 * and builds a DynamicConfig holding a fixed version code and the SDK name, version and package
 * strings. getVersionName is derived from that config, so it creates a new anonymous DynamicConfig
 * on each call.
 */
package com.ap.android.trunk.sdk.ad.platform.ra;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {

    @Override
    public Class<?>[] getClasses() {
        // The framework learns of the adapters from this array, so a new adapter class must be
        // added here.
        return new Class[]{VideoAd.class, InterstitialAd.class};
    }

    @Override
    public DynamicConfig getDynamicConfig() {
        return new DynamicConfig() {
            @Override
            public String getPlatformName() {
                // The inner config delegates to the outer method, so both always report the same
                // platform name.
                return SdkConfig.this.getPlatformName();
            }

            @Override
            public int getVersionCode() {
                return 2023121401;
            }

            @Override
            public String getSdkName() {
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String getSdkVersionName() {
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String getSdkPackage() {
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }
        };
    }

    @Override
    public String getPlatformName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVersionName() {
        // Concatenating with "" turns the int 2023121401 into the string "2023121401".
        return getDynamicConfig().getVersionCode() + "";
    }
}
