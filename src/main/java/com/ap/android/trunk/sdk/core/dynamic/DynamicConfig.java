package com.ap.android.trunk.sdk.core.dynamic;

/** A module the SDK can download and load: its name, version, address, md5 and config key. */
public class DynamicConfig {

    public String getName() {
        return null;
    }

    public int getVersion() {
        return 0;
    }

    public String getUrl() {
        return null;
    }

    public String getMd5() {
        return null;
    }

    public String getKey() {
        return null;
    }

    public String getClassName() {
        return null;
    }
}
