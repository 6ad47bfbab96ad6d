package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * The compliance details as the networks fill them in; KS and GroMore name some setters
 * differently.
 */
public class GroMoreAppMiitInfo extends AppMiitInfo implements ReaperAppMiitInfo {

    public void addPermission(Permission permission) {
        permissions.add(permission);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCorporationName(String corporationName) {
        this.developerName = corporationName;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.iconUrl = appIconUrl;
    }

    public void setAppPackageSize(long appPackageSize) {
        this.appPackageSize = appPackageSize;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.privacyUrl = appPrivacyUrl;
    }

    public void setPermissionInfoUrl(String permissionInfoUrl) {
        this.permissionInfoUrl = permissionInfoUrl;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getDeveloperName() {
        return developerName;
    }

    @Override
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    @Override
    public String getPermissionInfoUrl() {
        return permissionInfoUrl;
    }

    @Override
    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
}
