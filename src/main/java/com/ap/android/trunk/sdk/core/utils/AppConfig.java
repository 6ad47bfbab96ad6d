package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.APCore;

public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public String appKey;

    public static AppConfig getInstance() {
        INSTANCE.appKey = APCore.getAppKey();
        return INSTANCE;
    }
}
