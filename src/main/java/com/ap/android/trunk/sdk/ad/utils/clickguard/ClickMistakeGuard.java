package com.ap.android.trunk.sdk.ad.utils.clickguard;

import java.util.HashMap;
import java.util.Map;

/**
 * Click-by-mistake guard: a slot registered with a placement has its next click on that placement
 * taken as a mistake (reported only); once one is caught the guard turns off.
 */
public class ClickMistakeGuard {
    private static final Map<String, String> switches = new HashMap<>();
    private static boolean enabled = true;

    public static synchronized void register(String slotId, String placementId) {
        switches.put(slotId, placementId);
    }

    public static synchronized boolean isGuardEnabled(String slotId, String placementId) {
        return enabled && placementId != null && placementId.equals(switches.get(slotId));
    }

    public static boolean isClickByMistake(String slotId, String placementId) {
        return isGuardEnabled(slotId, placementId);
    }

    public static synchronized void removeSwitch(String slotId) {
        switches.remove(slotId);
    }

    public static synchronized void disable() {
        enabled = false;
    }
}
