/*
 * Supplies one ad platform's description to the SDK through the ADPlatformInfoProvider overrides:
 * a platform name, a version name, an array of classes and a dynamic config. Every getter returns
 * the result of a JniLib1741142431 call keyed by a fixed integer, cast to the declared return
 * type.
 */
package com.zalnorex.sdk.ad.platform.unity;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.base.ADPlatformInfoProvider;
import com.zalnorex.sdk.others.config.DynamicConfig;
import com.zalnorex.sdk.others.config.DynamicConfigBase;
import com.fort.andJni.JniLib1741142431;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    // All values are supplied by the native library.
    @Override
    public DynamicConfig getDynamicConfig() {
        // A new anonymous DynamicConfigBase is built on each call, and its getters pass that
        // anonymous object, not the outer SdkConfig, as the first argument.
        return new DynamicConfigBase() {
            @Override
            public final String getConfigName() {
				return (String) JniLib1741142431.cL(this, 2167);
            }

            @Override
            public final int getConfigCode() {
				return JniLib1741142431.cI(this, 2168);
            }

            @Override
            public final String getConfigValue() {
				return (String) JniLib1741142431.cL(this, 2169);
            }
        };
    }

    @Override
    public String getPlatformName() {
        return (String) JniLib1741142431.cL(this, 2171);
    }

    @Override
    public String getVersionName() {
        return (String) JniLib1741142431.cL(this, 2172);
    }

    @Override
    public Class<?>[] getClasses() {
        return (Class[]) JniLib1741142431.cL(this, 2170);
    }
}
