/*
 * Receives the lifecycle events of an interstitial network wrap: request, load, render, present,
 * click, landing page, background, close and dismiss. Each override passes this, its own arguments
 * and a fixed integer to JniLib1741142431.cV. Callbacks use 686 to 699, and the constructor uses
 * 700. No other Java logic runs here. Any handling of an event therefore happens in that call, not
 * in these bodies.
 */
package com.zalnorex.sdk.ad.interstitial;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.zalnorex.sdk.ad.base.interstitial.AdInterstitialWrapListener;
import com.fort.andJni.JniLib1741142431;

final class APAdInterstitial$1 implements AdInterstitialWrapListener {
    public String val$placementId;
    public AdInterstitialWrapBase val$wrapBase;
    public APAdInterstitial val$interstitial;

    /**
     * The constructor does not assign the public val$ fields in Java. It only hands the owning
     * interstitial, the placement id and the wrap to JniLib1741142431.cV.
     */
    public APAdInterstitial$1(APAdInterstitial interstitial, String str, AdInterstitialWrapBase adInterstitialWrapBase) {
        JniLib1741142431.cV(this, interstitial, str, adInterstitialWrapBase, 700);
    }

    @Override
    public final void onAdReady() {
        JniLib1741142431.cV(this, 686);
    }

    @Override
    public final void onAdRequest(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 687);
    }

    /**
     * The two failure callbacks, request and present, are the only ones in this class that forward
     * an error message along with the network handler.
     */
    @Override
    public final void onAdRequestFail(APADIntegrationHandler adSdk, String errMsg) {
        JniLib1741142431.cV(this, adSdk, errMsg, 688);
    }

    @Override
    public final void onAdPresent() {
        JniLib1741142431.cV(this, 689);
    }

    @Override
    public final void onAdPresentSuccess(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 690);
    }

    @Override
    public final void onAdPresentFail(APADIntegrationHandler adSdk, String errMsg) {
        JniLib1741142431.cV(this, adSdk, errMsg, 691);
    }

    @Override
    public final void onAdClose() {
        JniLib1741142431.cV(this, 692);
    }

    @Override
    public final void onAdClick(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 693);
    }

    @Override
    public final void onAdDismiss() {
        JniLib1741142431.cV(this, 694);
    }

    @Override
    public final void onAdDismissLanding(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 695);
    }

    @Override
    public final void onAdRender(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 696);
    }

    @Override
    public final void onAdEnterBackground(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 697);
    }

    @Override
    public final void onAdPresentLanding(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 698);
    }

    @Override
    public final void onAdLoadFail(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 699);
    }
}
