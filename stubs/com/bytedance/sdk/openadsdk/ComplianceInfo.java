// Stand-in for the CSJ ad SDK's ComplianceInfo (com.bytedance.sdk.openadsdk): the promoted app's compliance details, made from the request, no network.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public class ComplianceInfo {
    private final String codeId;
    private final String base;

    ComplianceInfo(String codeId, String base) {
        this.codeId = codeId;
        this.base = base;
    }

    public String getAppName() {
        return "app " + codeId;
    }

    public String getAppVersion() {
        return "1.0";
    }

    public String getDeveloperName() {
        return "developer " + codeId;
    }

    public String getPrivacyUrl() {
        return base + "/privacy";
    }

    public String getFunctionDescUrl() {
        return base + "/function";
    }

    /** No permissions: an empty map. */
    public Map<String, String> getPermissionsMap() {
        return new HashMap<>();
    }
}
