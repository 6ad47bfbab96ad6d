package com.ap.android.trunk.sdk.core.config;

/**
 * A network SDK as the ad platforms describe it for loading. Each platform fills the members it names;
 * the names that mean one thing lead to one another, so the loader reads any of them.
 */
public class DynamicConfig extends com.ap.android.trunk.sdk.core.dynamic.DynamicConfig {

    public int getVersion() {
        return getVersionCode();
    }

    public int getVersionCode() {
        return versionCode();
    }

    public int versionCode() {
        return configVersion();
    }

    public int configVersion() {
        return b();
    }

    public int b() {
        return 0;
    }

    public String getName() {
        return getPlatformName() != null ? getPlatformName() : platformName();
    }

    public String getClassName() {
        return getSdkClassName();
    }

    public String getSdkClassName() {
        return sdkClassName();
    }

    public String getPlatformName() {
        return null;
    }

    public String getPlatformId() {
        return null;
    }

    public String getExtraInfo() {
        return null;
    }

    public String getApiLevel() {
        return null;
    }

    public String platformName() {
        return null;
    }

    public String configValue() {
        return null;
    }

    public String extraValue() {
        return null;
    }

    public String detailValue() {
        return null;
    }

    public String getPrefix() {
        return null;
    }

    public String getLogTag() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public String getIdentifier() {
        return null;
    }

    public String configKey() {
        return null;
    }

    public String a() {
        return null;
    }

    public String c() {
        return configValue();
    }

    public String d() {
        return null;
    }

    public String e() {
        return null;
    }

    public String shortName() {
        return null;
    }

    public String extraInfo() {
        return null;
    }

    public String getSdkName() {
        return null;
    }

    public String getSdkVersionName() {
        return null;
    }

    public String getSdkPackage() {
        return null;
    }

    public String sdkClassName() {
        return c();
    }
}
