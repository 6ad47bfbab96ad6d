/*
 * Full-screen callback for one Interstitial. Click, dismiss and impression are reported in Java
 * through Interstitial's static notifiers, while show failure and the showed event go to
 * JniLib1741142431 calls.
 */
package com.zalnorex.sdk.ad.platform.bees;

import androidx.annotation.NonNull;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.AdError;

final class Interstitial$2 extends ContentCallback {
    public final Interstitial interstitial;

    public Interstitial$2(Interstitial interstitial) {
        super();
        this.interstitial = interstitial;
    }

    @Override
    public final void onClicked() {
        Interstitial.notifyAdClicked(this.interstitial);
    }

    @Override
    public final void onDismissedFullScreenContent() {
        Interstitial.notifyAdClose(this.interstitial);
    }

    @Override
    public final void onImpression() {
        // Exposure is reported on the impression event, not in onShowedFullScreenContent.
        Interstitial.notifyAdExposure(this.interstitial);
    }

    @Override
    public final void onFailedToShowFullScreenContent(@NonNull AdError adError) {
        JniLib1741142431.cV(this, adError, 1353);
    }

    @Override
    public final void onShowedFullScreenContent() {
        JniLib1741142431.cV(this, 1354);
    }
}
