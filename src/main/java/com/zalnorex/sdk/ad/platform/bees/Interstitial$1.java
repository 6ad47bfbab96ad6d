/*
 * A load listener bound to one Interstitial, which it keeps in a final field. Both load outcomes
 * go to JniLib1741142431 calls with this listener as receiver.
 */
package com.zalnorex.sdk.ad.platform.bees;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

final class Interstitial$1 extends Interstitial.LoadCallback {
    public final Interstitial interstitial;

    public Interstitial$1(Interstitial interstitial) {
        super();
        this.interstitial = interstitial;
    }

    @Override
    public final void onAdFailedToLoad(String message) {
        JniLib1741142431.cV(this, message, 1351);
    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
        JniLib1741142431.cV(this, adManagerInterstitialAd, 1352);
    }
}
