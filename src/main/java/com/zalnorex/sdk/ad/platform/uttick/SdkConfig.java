/*
 * Plays the same role as the other SdkConfig for a second platform. Its name, version, class array
 * and dynamic config all come from JniLib1741142431 calls with fixed integer keys, cast to the
 * declared types.
 */
package com.zalnorex.sdk.ad.platform.uttick;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.base.ADPlatformInfoProvider;
import com.zalnorex.sdk.others.config.DynamicConfig;
import com.fort.andJni.JniLib1741142431;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    // All values are supplied by the native library.
    @Override
    public DynamicConfig getDynamicConfig() {
        // Implements DynamicConfig directly rather than extending DynamicConfigBase, so it
        // overrides the extra name and value getters as well as the three getters the other config
        // has.
        return new DynamicConfig() {
            @Override
            public final String getConfigName() {
				return (String) JniLib1741142431.cL(this, 2204);
            }

            @Override
            public final int getConfigCode() {
				return JniLib1741142431.cI(this, 2205);
            }

            @Override
            public final String getConfigValue() {
				return (String) JniLib1741142431.cL(this, 2206);
            }

            @Override
            public final String getExtraName() {
				return (String) JniLib1741142431.cL(this, 2207);
            }

            @Override
            public final String getExtraValue() {
				return (String) JniLib1741142431.cL(this, 2208);
            }
        };
    }

    @Override
    public String getPlatformName() {
        return (String) JniLib1741142431.cL(this, 2210);
    }

    @Override
    public String getVersionName() {
        return (String) JniLib1741142431.cL(this, 2211);
    }

    @Override
    public Class<?>[] getClasses() {
        // If the native result is not a Class array, this cast throws ClassCastException.
        return (Class[]) JniLib1741142431.cL(this, 2209);
    }
}
