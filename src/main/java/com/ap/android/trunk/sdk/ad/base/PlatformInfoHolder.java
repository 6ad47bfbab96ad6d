package com.ap.android.trunk.sdk.ad.base;

import com.ap.android.trunk.sdk.core.config.DynamicConfig;

/** One ad platform's provider data and its wrap classes, sorted by type. */
class PlatformInfoHolder {
    final Class<?> providerClass;
    String platformName;
    String versionName;
    DynamicConfig dynamicConfig;
    Class splash, splashAnnotated, nativeClass, banner, bannerAnnotated, interstitial, interstitialAnnotated, interstitialFallback, video, videoAnnotated;

    PlatformInfoHolder(Class<?> providerClass) {
        this.providerClass = providerClass;
    }

    ADPlatformInfoProvider instantiateProvider() throws Exception {
        return (ADPlatformInfoProvider) providerClass.newInstance();
    }

    static WrapADBase newWrapInstance(Class cls, String platformName, DynamicConfig dynamicConfig) {
        if (cls == null) {
            return null;
        }
        try {
            WrapADBase wrap = (WrapADBase) cls.newInstance();
            wrap.setPlatformName(platformName);
            wrap.setDynamicConfig(dynamicConfig);
            return wrap;
        } catch (Exception e) {
            return null;
        }
    }
}
