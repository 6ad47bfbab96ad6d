package com.norrinix;

import java.util.ArrayList;
import java.util.List;

/**
 * The compliance details of the app an ad promotes.
 */
public class AppMiitInfo {
    protected String appName;
    protected String appVersion;
    protected String description;
    protected String developerName;
    protected String privacyUrl;
    protected String permissionInfoUrl;
    protected String functionDescUrl;
    protected String iconUrl;
    protected long appPackageSize;
    protected final List<Permission> permissions = new ArrayList<>();

    public static class Permission {
        public final String key;
        public final String value;

        public Permission(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
