/*
 * Receives the events of a native ad wrap: exposure, render, click, close, detach, and the video
 * start, pause, resume, end, stop, error, buffer and progress events. Render, click and close each
 * also have a failure variant that carries a message. Every override passes this, its arguments
 * and a distinct integer to JniLib1741142431.cV. Callbacks use 762 to 777, and the constructor
 * uses 778. No Java logic runs beyond that.
 */
package com.zalnorex.sdk.ad.nativ;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.ad.base.nativ.AdNativeWrapBase;
import com.zalnorex.sdk.ad.base.nativ.AdNativeWrapListener;
import com.fort.andJni.JniLib1741142431;

final class APAdNative$1 implements AdNativeWrapListener {
    public AdNativeWrapBase val$wrapBase;
    public APAdNative val$ad;

    /**
     * The val$ fields are not assigned in Java. The owning ad and the wrap go only to
     * JniLib1741142431.cV.
     */
    public APAdNative$1(APAdNative ad, AdNativeWrapBase wrapBase) {
        JniLib1741142431.cV(this, ad, wrapBase, 778);
    }

    @Override
    public final void onAdExposed() {
        JniLib1741142431.cV(this, 762);
    }

    @Override
    public final void onAdRender(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 763);
    }

    /**
     * The three ...Fail callbacks, render, click and close, add errMsg to the forwarded arguments.
     * onAdExposed is the only callback that takes no network handler.
     */
    @Override
    public final void onAdRenderFail(APADIntegrationHandler adSdk, String errMsg) {
        JniLib1741142431.cV(this, adSdk, errMsg, 764);
    }

    @Override
    public final void onAdClick(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 765);
    }

    @Override
    public final void onAdClickFail(APADIntegrationHandler adSdk, String errMsg) {
        JniLib1741142431.cV(this, adSdk, errMsg, 766);
    }

    @Override
    public final void onAdClose(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 767);
    }

    @Override
    public final void onAdCloseFail(APADIntegrationHandler adSdk, String errMsg) {
        JniLib1741142431.cV(this, adSdk, errMsg, 768);
    }

    @Override
    public final void onAdDetach(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 769);
    }

    /**
     * The seven video callbacks each take only the handler, with no position or error detail, so
     * any state passed on must be derived inside the forwarded call.
     */
    @Override
    public final void onAdVideoStart(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 770);
    }

    @Override
    public final void onAdVideoPause(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 771);
    }

    @Override
    public final void onAdVideoResume(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 772);
    }

    @Override
    public final void onAdVideoEnd(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 773);
    }

    @Override
    public final void onAdVideoStop(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 774);
    }

    @Override
    public final void onAdVideoError(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 775);
    }

    @Override
    public final void onAdVideoBuffer(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 776);
    }

    @Override
    public final void onAdVideoProgress(APADIntegrationHandler adSdk) {
        JniLib1741142431.cV(this, adSdk, 777);
    }
}
