// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api.model;

/** What the app tells the SDK when its ad lost the auction: the winning price. */
public class AdExposureFailedReason {
    public int winEcpm;

    public AdExposureFailedReason() {
    }
}
