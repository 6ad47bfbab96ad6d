package com.norrinix.loader;

/**
 * The compliance details of the app an ad promotes, as the app is shown them.
 */
public interface ReaperAppMiitInfo {

    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    String getPermissionInfoUrl();

    String getFunctionDescUrl();
}
