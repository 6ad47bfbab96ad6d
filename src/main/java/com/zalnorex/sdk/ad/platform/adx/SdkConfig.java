/*
 * Describes one ad platform to ADPlatformInfoProvider through its name, version, class list and a
 * DynamicConfig. Each value is the result of a JniLib1741142431 call with its own fixed index, so
 * nothing is computed in Java.
 */
package com.zalnorex.sdk.ad.platform.adx;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.base.ADPlatformInfoProvider;
import com.zalnorex.sdk.others.config.DynamicConfig;
import com.zalnorex.sdk.others.config.DynamicConfigBase;
import com.fort.andJni.JniLib1741142431;

@Keep
public class SdkConfig extends ADPlatformInfoProvider {
    
    @Keep
    @Override
    public String getPlatformName() {
        return (String)JniLib1741142431.cL(this, 1018);
    }
    
    @Keep
    @Override
    public String getVersionName() {
        return (String)JniLib1741142431.cL(this, 1019);
    }
    
    @Keep
    @Override
    public Class<?>[] getClasses() {
        return (Class<?>[])JniLib1741142431.cL(this, 1017);
    }
    
    @Override
    public DynamicConfig getDynamicConfig() {
        // A new anonymous DynamicConfigBase is built on every call, so two calls never return the
        // same object. It overrides only version, name and path, and leaves every other member to
        // DynamicConfigBase.
        return new DynamicConfigBase() {
            
            @Override
            public int getVersion() {
                return JniLib1741142431.cI(this, 1015);
            }
            
            @Override
            public String getName() {
                return (String)JniLib1741142431.cL(this, 1014);
            }
            
            @Override
            public String getPath() {
                return (String)JniLib1741142431.cL(this, 1016);
            }
            
        };
    }
    
}
