/*
 * Platform descriptor for the tpntick package under ADPlatformInfoProvider. The config values,
 * class list, platform name and version are all produced by JniLib1741142431 calls keyed by fixed
 * int tags, with nothing held in Java fields.
 */
package com.zalnorex.sdk.ad.platform.tpntick;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.base.ADPlatformInfoProvider;
import com.zalnorex.sdk.others.config.DynamicConfig;
import com.fort.andJni.JniLib1741142431;

@Keep
public class TPNSDKConfig extends ADPlatformInfoProvider {


    // All values are supplied by native code.
    @Override
    public DynamicConfig getDynamicConfig() {
        // Creates a new anonymous DynamicConfig per call. Its getters do no caching, so each read
        // makes another JniLib1741142431 call.
        return new DynamicConfig() {
            @Override
            public final String getAppId() {
                return (String) JniLib1741142431.cL(this, 2087);
            }

            @Override
            public final int getConfigVersion() {
                // Returns the int from cI directly, without boxing or casting.
                return JniLib1741142431.cI(this, 2088);
            }

            @Override
            public final String getAppKey() {
                return (String) JniLib1741142431.cL(this, 2089);
            }

            @Override
            public final String getAppSecret() {
                return (String) JniLib1741142431.cL(this, 2090);
            }

            @Override
            public final String getPlacementId() {
                return (String) JniLib1741142431.cL(this, 2091);
            }
        };
    }

    @Override
    public Class<?>[] getClasses() {
        // The cast to Class[] throws ClassCastException if the returned object is of another type.
        return (Class[]) JniLib1741142431.cL(this, 2092);
    }

    @Override
    public String getPlatformName() {
        return (String) JniLib1741142431.cL(this, 2093);
    }

    @Override
    public String getVersionName() {
        return (String) JniLib1741142431.cL(this, 2094);
    }
}
