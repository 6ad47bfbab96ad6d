// Stand-in for the CSJ ad SDK's mediation manager (com.bytedance.sdk.openadsdk): destroy() releases the ad it came from, no network.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    void destroy();
}
