/*
 * Supplies the Bees platform's name, version, class list and DynamicConfig to
 * ADPlatformInfoProvider. Each value is the result of a JniLib1741142431 call with its own fixed
 * index, and the methods share no state.
 */
package com.zalnorex.sdk.ad.platform.bees;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.base.ADPlatformInfoProvider;
import com.zalnorex.sdk.others.config.DynamicConfig;
import com.fort.andJni.JniLib1741142431;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    
    @Keep
    @Override
    public String getPlatformName() {
        return (String)JniLib1741142431.cL(this, 1365);
    }
    
    @Keep
    @Override
    public String getVersionName() {
        return (String)JniLib1741142431.cL(this, 1366);
    }
    
    @Keep
    @Override
    public Class<?>[] getClasses() {
        return (Class<?>[])JniLib1741142431.cL(this, 1364);
    }
    
    @Override
    public DynamicConfig getDynamicConfig() {
        // Implements DynamicConfig directly with name, path, checksum, entry name and version. A
        // new object is built on each call, so two calls never return the same instance.
        return new DynamicConfig() {
            
            @Override
            public String getName() {
                return (String)JniLib1741142431.cL(this, 1359);
            }

            @Override
            public String getPath() {
                return (String)JniLib1741142431.cL(this, 1361);
            }

            @Override
            public String getChecksum() {
                return (String)JniLib1741142431.cL(this, 1362);
            }

            @Override
            public String getEntryName() {
                return (String)JniLib1741142431.cL(this, 1363);
            }
            
            @Override
            public int getVersion() {
                return JniLib1741142431.cI(this, 1360);
            }
            
        };
    }
    
}
