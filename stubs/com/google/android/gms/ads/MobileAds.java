// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): called members only, no network.
package com.google.android.gms.ads;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.HashMap;
import java.util.Map;

/** Nothing initialises the stand-in, so its status lists no adapter. */
public class MobileAds {
    public static InitializationStatus getInitializationStatus() {
        return new InitializationStatus() {
            @Override
            public Map<String, AdapterStatus> getAdapterStatusMap() {
                return new HashMap<>();
            }
        };
    }
}
