// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api.model;

/** Extra native request options; only the shake switch is set by the app. */
public class NativeAdExtraData {
    boolean enableShake;

    public NativeAdExtraData() {
    }

    public void setEnableShake(boolean enableShake) {
        this.enableShake = enableShake;
    }
}
