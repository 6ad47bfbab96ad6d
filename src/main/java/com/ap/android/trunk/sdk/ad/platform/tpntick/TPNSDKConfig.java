/*
 * Describes one ad platform to the SDK. getClasses lists the three wrapper types it supplies:
 * NativeAD, InterstitialAD and BannerAD. getDynamicConfig builds a new anonymous DynamicConfig on
 * every call. Its name comes from getPlatformName and its version code is fixed at 2017.
 * getVersionName reads that code back, so it returns "2017".
 */
package com.ap.android.trunk.sdk.ad.platform.tpntick;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;

/**
 * <p>
 * 广告平台的配置信息
 * </p>
 *
 */
@Keep
public class TPNSDKConfig extends ADPlatformInfoProvider {

    @Override
    public Class<?>[] getClasses() {
        return new Class<?>[]{NativeAD.class, InterstitialAD.class, BannerAD.class};
    }

    @Override
    public String getVersionName() {
        // Builds a throwaway DynamicConfig just to read the code, and appending "" turns the int
        // into text, e.g. 2017 becomes "2017".
        return getDynamicConfig().getVersionCode() + "";
    }

    @Override
    public DynamicConfig getDynamicConfig() {
        // A fresh instance on each call, so two calls never return the same object.
        return new DynamicConfig() {
            @Override
            public String getName() {
                // Delegates to the provider so the config's name and getPlatformName cannot drift
                // apart.
                return getPlatformName();
            }

            @Override
            public int getVersionCode() {
                return 2017;
            }

            @Override
            public String getPlatformId() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }

            @Override
            public String getExtraInfo() {
                // Returns an empty string rather than null, so callers get a non-null value here.
                return "";
            }

            @Override
            public String getApiLevel() {
                return StringFog.a(new byte[]{}, new byte[]{});
            }
        };
    }

    @Override
    public String getPlatformName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }


}
