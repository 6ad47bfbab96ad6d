/*
 * Callbacks for an ad's lifecycle: loaded, exposure, click, close, and error with a message.
 */
package com.talvitix.ads;

import kotlin.Metadata;

@Metadata
public interface AdsLifeInterface {
    void onADClicked();

    void onADClosed();

    void onADError(String message);

    void onADExposure();

    void onADLoaded();
}
