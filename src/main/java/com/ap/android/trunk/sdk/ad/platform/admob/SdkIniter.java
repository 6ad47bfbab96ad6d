/*
 * Reports the Mobile Ads initialization outcome to an InitCallback without starting initialization
 * itself. It reads the SDK's current adapter status map and calls onInitSuccess only when one
 * specific adapter entry is READY; otherwise it calls onInitFailed.
 */
package com.ap.android.trunk.sdk.ad.platform.admob;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Iterator;
import java.util.Map;

public class SdkIniter {
    public static void initialize(InitCallback initCallback) {
        // isAdapterReady catches every throwable, so exactly one of the two callbacks runs on each
        // call.
        if (isAdapterReady()) {
            initCallback.onInitSuccess();
            return;
        }
        initCallback.onInitFailed(StringFog.a(new byte[]{}, new byte[]{}));
    }

    // Finds the matching adapter entry and reports whether it is READY.
    private static boolean isAdapterReady() {
        // Stays false when the map is empty, when the key is absent, or when the lookup throws.
        boolean ready = false;
        try {
            Iterator<Map.Entry<String, AdapterStatus>> iterator = MobileAds.getInitializationStatus().getAdapterStatusMap().entrySet().iterator();
            Map.Entry<String, AdapterStatus> entry;
            do {
                if (!iterator.hasNext()) {
                    return ready;
                }
                entry = iterator.next();
            } while (!StringFog.a(new byte[]{}, new byte[]{}).equals(entry.getKey()));
            // Any state other than READY leaves the result false.
            if (((AdapterStatus) entry.getValue()).getInitializationState() == AdapterStatus.State.READY) {
                ready = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ready;
    }
}
