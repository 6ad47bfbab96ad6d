/*
 * Abstract base that an ad platform module extends to report its name, version, wrapper classes
 * and dynamic config, which AdManager reads when it registers the platform.
 */
package com.zalnorex.sdk.ad.base;

import androidx.annotation.Keep;

import com.zalnorex.sdk.others.config.DynamicConfig;
import com.fort.andJni.JniLib1741142431;

@Keep
public abstract class ADPlatformInfoProvider {

    public ADPlatformInfoProvider() {
        JniLib1741142431.cV(this, 477);
    }

    public abstract String getPlatformName();

    public abstract String getVersionName();

    public abstract Class<?>[] getClasses();

    public abstract DynamicConfig getDynamicConfig();

}
