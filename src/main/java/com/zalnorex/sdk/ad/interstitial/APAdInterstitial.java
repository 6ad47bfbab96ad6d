/*
 * An interstitial ad for one placement id, created with an optional listener and registered with
 * APBaseAD as INTERSTITIAL. Loading, the ready check, presenting in an Activity, mute, the
 * deeplink title, error handling, load results, close, destroy and resume all pass this and a
 * per-method integer to JniLib1741142431. The Java code that remains turns events into listener
 * calls. Each of those calls is skipped when the listener is null. It also exposes static helpers
 * that other classes use to read the inherited logTag and to fire those events on a given
 * instance.
 */
package com.zalnorex.sdk.ad.interstitial;

import android.app.Activity;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.ad.APAdType;
import com.zalnorex.sdk.ad.APBaseAD;
import com.zalnorex.sdk.ad.base.WrapADBase;
import com.zalnorex.sdk.ad.listener.APAdInterstitialListener;
import com.fort.andJni.JniLib1741142431;

public class APAdInterstitial extends APBaseAD {

    /**
     * Starts muted. No Java statement shown here changes this field after construction.
     */
    private boolean muted = true;
    private String deeplinkTitle;
    /**
     * May be null. Every listener call in this class checks for null first, so an ad without a
     * listener still runs.
     */
    private final APAdInterstitialListener listener;
    private boolean loaded = false;
    private boolean presented;

    public APAdInterstitial(String placementId, APAdInterstitialListener listener) {
        super(placementId, APAdType.INTERSTITIAL);
        this.listener = listener;
    }

    @Override
    public final APAdType getAdType() {
        return APAdType.INTERSTITIAL;
    }

    private void fail(int errCode, String errMsg) {
        JniLib1741142431.cV(this, errCode, errMsg, 711);
    }

    private void dismiss() {
        JniLib1741142431.cV(this, 712);
    }

    private void notifyClick() {
        if (listener != null) {
            listener.onApAdInterstitialClick(this);
        }
    }

    private void notifyDismissLanding() {
        if (listener != null) {
            listener.onApAdInterstitialDidDismissLanding(this);
        }
    }

    private void notifyPresentLanding() {
        if (listener != null) {
            listener.onApAdInterstitialDidPresentLanding(this);
        }
    }

    /**
     * The impression is recorded before the listener check, so it is counted even when no listener
     * is set.
     */
    private void notifyPresentSuccess() {
        notifyShowAdImpress();
        if (listener != null) {
            listener.onApAdInterstitialPresentSuccess(this);
        }
    }

    /**
     * The ready state is whatever JniLib1741142431.cZ returns for this and 706. No Java field is
     * consulted.
     */
    public boolean isReady() {
        return JniLib1741142431.cZ(this, 706);
    }

    @Override
    public void load() {
        JniLib1741142431.cV(this, 707);
    }

    public void presentWithActivity(Activity activity) {
        JniLib1741142431.cV(this, activity, 708);
    }

    private void showInternal() {
        JniLib1741142431.cV(this, 713);
    }

    public void setMute(boolean mute) {
        JniLib1741142431.cV(this, mute, 710);
    }

    public void setDeeplinkTipWithTitle(String title) {
        JniLib1741142431.cV(this, title, 709);
    }

    @Override
    public final void handleError(int adnErrCode) {
        JniLib1741142431.cV(this, adnErrCode, 701);
    }

    @Override
    public final void onAdLoaded(APADIntegrationHandler adnSdk, WrapADBase wrap) {
        JniLib1741142431.cV(this, adnSdk, wrap, 702);
    }

    @Override
    public final void close() {
        JniLib1741142431.cV(this, 703);
    }

    @Override
    public void destroy() {
        JniLib1741142431.cV(this, 704);
    }

    @Override
    public final void resume() {
        JniLib1741142431.cV(this, 705);
    }

    // Static accessors used by the natively implemented callback class
    public static String getLogTag(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static String logTagOf(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static String tagOf(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static String readLogTag(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static String fetchLogTag(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static String obtainLogTag(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static String logTagFor(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static String tagFor(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    /**
     * Same order as notifyPresentSuccess: the impression first, then
     * onApAdInterstitialPresentSuccess if a listener exists.
     */
    public static void dispatchPresentSuccess(APAdInterstitial interstitial) {
        interstitial.notifyShowAdImpress();
        APAdInterstitialListener listener = interstitial.listener;
        if (listener != null) {
            listener.onApAdInterstitialPresentSuccess(interstitial);
        }
    }

    public static String resolveLogTag(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static String currentLogTag(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static void dispatchClick(APAdInterstitial interstitial) {
        APAdInterstitialListener listener = interstitial.listener;
        if (listener != null) {
            listener.onApAdInterstitialClick(interstitial);
        }
    }

    public static String logTagFrom(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static String tagFrom(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static String queryLogTag(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static void dispatchDismissLanding(APAdInterstitial interstitial) {
        APAdInterstitialListener listener = interstitial.listener;
        if (listener != null) {
            listener.onApAdInterstitialDidDismissLanding(interstitial);
        }
    }

    public static String lookupLogTag(APAdInterstitial interstitial) {
        return interstitial.logTag;
    }

    public static void dispatchEnterBackground(APAdInterstitial interstitial) {
        APAdInterstitialListener listener = interstitial.listener;
        if (listener != null) {
            listener.onApAdInterstitialApplicationWillEnterBackground(interstitial);
        }
    }

    /**
     * The error code is fixed at 51016. Callers supply only the message, which goes through the
     * private fail path rather than straight to the listener.
     */
    public static void dispatchFail(APAdInterstitial interstitial, String errMsg) {
        interstitial.fail(51016, errMsg);
    }

    /**
     * Maps to onAPAdInterstitialDismiss. It is the only listener method here spelled with a
     * capital AP, which matters when searching for callers.
     */
    public static void dispatchDismiss(APAdInterstitial interstitial) {
        APAdInterstitialListener listener = interstitial.listener;
        if (listener != null) {
            listener.onAPAdInterstitialDismiss(interstitial);
        }
    }

    public static void dispatchPresentLanding(APAdInterstitial interstitial) {
        APAdInterstitialListener listener = interstitial.listener;
        if (listener != null) {
            listener.onApAdInterstitialDidPresentLanding(interstitial);
        }
    }
}
