/*
 * Describes the dsp ad platform to the framework. Its name and version come from StringFog,
 * getClasses lists the five adapter classes it supplies, and getDynamicConfig returns a
 * BaseDynamicConfig whose platform name matches getPlatformName.
 */
package com.ap.android.trunk.sdk.ad.platform.dsp;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.ADPlatformInfoProvider;
import com.ap.android.trunk.sdk.core.config.BaseDynamicConfig;
import com.ap.android.trunk.sdk.core.config.DynamicConfig;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

/**
 * 关于adn配置信息
 */
@Keep
public class SdkConfig extends ADPlatformInfoProvider {

    @Override
    public String getPlatformName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }

    @Override
    public String getVersionName() {
        return StringFog.a(new byte[]{}, new byte[]{});
    }

    @Override
    public Class<?>[] getClasses() {
        return new Class<?>[]{NativeAD.class, SplashAD.class, RewardVideoAD.class, InterstitialAD.class, 
                BannerAD.class}
                ;
    }

    @Override
    public DynamicConfig getDynamicConfig() {
        return new BaseDynamicConfig() {
            @Override
            public String sdkClassName() {
                // The SDK class name is passed through CoreUtils.splicing before it is returned,
                // unlike the platform name.
                return CoreUtils.splicing(StringFog.a(new byte[]{}, new byte[]{}));
            }

            @Override
            public String platformName() {
                // Delegates to the outer getPlatformName so that both places report the same name.
                return getPlatformName();
            }
        };
    }
}
