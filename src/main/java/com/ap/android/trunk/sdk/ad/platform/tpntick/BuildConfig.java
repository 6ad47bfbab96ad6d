package com.ap.android.trunk.sdk.ad.platform.tpntick;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ap.android.trunk.sdk.ad.platform.tpntick";
    @Deprecated
    public static final String APPLICATION_ID = "com.ap.android.trunk.sdk.ad.platform.tpntick";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
