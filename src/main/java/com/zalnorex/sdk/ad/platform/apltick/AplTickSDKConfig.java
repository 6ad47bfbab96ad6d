/*
 * Supplies the apltick platform's name, version, class list and a DynamicConfig to
 * ADPlatformInfoProvider, each from a JniLib1741142431 call with a fixed index. Its two public
 * class-name constants are set once from StringDecoder. Its DynamicConfig implements the interface
 * directly, and so also supplies a checksum and an entry name.
 */
package com.zalnorex.sdk.ad.platform.apltick;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.base.ADPlatformInfoProvider;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.zalnorex.sdk.others.config.DynamicConfig;
import com.fort.andJni.JniLib1741142431;

@Keep
public class AplTickSDKConfig extends ADPlatformInfoProvider {
    
    /**
     * Set once from StringDecoder.decode when the class is initialized; being static final, it
     * cannot be reassigned afterwards.
     */
    public static final String APL_NATIVE_AD_CLASS = StringDecoder.decode(new byte[]{},
            new byte[]{});
    
    public static final String APL_NATIVE_AD_LISTENER_CLASS = StringDecoder.decode(new byte[]{},
            new byte[]{});
    
    @Keep
    @Override
    public String getPlatformName() {
        return (String)JniLib1741142431.cL(this, 1214);
    }
    
    @Keep
    @Override
    public String getVersionName() {
        return (String)JniLib1741142431.cL(this, 1215);
    }
    
    @Keep
    @Override
    public Class<?>[] getClasses() {
        return (Class<?>[])JniLib1741142431.cL(this, 1213);
    }
    
    @Override
    public DynamicConfig getDynamicConfig() {
        // Implements DynamicConfig directly, so name, version, path, checksum and entry name are
        // all defined here. A fresh instance is returned on each call.
        return new DynamicConfig() {
            
            @Override
            public String getName() {
                return (String)JniLib1741142431.cL(this, 1208);
            }
            
            @Override
            public int getVersion() {
                return JniLib1741142431.cI(this, 1209);
            }
            
            @Override
            public String getPath() {
                return (String)JniLib1741142431.cL(this, 1210);
            }
            
            @Override
            public String getChecksum() {
                return (String)JniLib1741142431.cL(this, 1211);
            }
            
            @Override
            public String getEntryName() {
                return (String)JniLib1741142431.cL(this, 1212);
            }
    
            
        };
    }
    
}
