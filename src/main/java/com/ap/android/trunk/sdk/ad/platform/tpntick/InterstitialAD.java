/*
 * Wraps a reflectively loaded interstitial ad network in AdInterstitialWrapBase. createNetworkAd
 * builds a proxy listener, then the ad object, from class names held in constants. loadNetworkAd
 * invokes a no-argument method, and the listener's success callback sets loaded, which realIsReady
 * reports. showNetworkAd invokes a method taking an Activity, passing the currently resumed one.
 * Listener events map to the base class's failure, fill-and-load success, exposure, click and
 * close callbacks.
 */
package com.ap.android.trunk.sdk.ad.platform.tpntick;

import android.app.Activity;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InterstitialAD extends AdInterstitialWrapBase {
    private static final String adClassName = StringFog.a(new byte[]{}, new byte[]{});
    private static final String listenerClassName = StringFog.a(new byte[]{}, new byte[]{});

    private Object interstitialAd;

    /**
     * Set true only by the load-success callback; no code in this class resets it, so it stays
     * true after the ad is shown or closed.
     */
    private boolean loaded;

    @Override
    public void createNetworkAd(AdConfig2 config) throws Exception {
        Class listenerClz = RefUtils.getClass(listenerClassName);
        Object interstitialListener = RefUtils.newInterfaceInstance(listenerClz, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    // Dispatch the listener callbacks by method name
                    String M = method.getName();
                    if (M.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        // Uses the first argument's text as the error, or a fixed fallback when it
                        // is missing or null.
                        String errMsg = (args != null && args.length > 0 && args[0] != null) ? args[0].toString() : StringFog.a(new byte[]{}, new byte[]{});
                        callbackAdRequestOrLoadFailed(null, errMsg, true);
                    } else if (M.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        loaded = true;
                        // The flag is set before the success callback, so realIsReady already
                        // returns true inside that callback.
                        callbackThirdAdFillAndLoadSuccess(null);
                    } else if (M.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        callbackAdExposure(null);
                    } else if (M.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        callbackAdClicked(null);
                    } else if (M.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        callbackAdClose(null);
                    }

                } catch (Throwable e) {
                    // Exceptions from the callbacks are printed rather than passed back to the
                    // network, and the proxy still returns null.
                    e.printStackTrace();
                }
                return null;
            }
        });
        // The ad class is resolved after the listener exists because its constructor takes
        // (String, listener).
        Class interstitialAdClz = RefUtils.getClass(adClassName);
        interstitialAd = interstitialAdClz.getConstructor(String.class, listenerClz)
                .newInstance(getPlacementId(), interstitialListener);

    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback callback) {
        SDKIniter.init(getIntegrationHandler().platformConfig.initParams, callback);
    }

    @Override
    public boolean isVideo() {
        // Reports the ad as a non-video interstitial.
        return false;
    }

    @Override
    public boolean realIsReady() {
        return loaded;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        // The show method is matched by name together with an Activity parameter, and it runs
        // after the base class's showNetworkAd.
        RefUtils.getMethod(interstitialAd.getClass(), StringFog.a(new byte[]{}, new byte[]{}), Activity.class)
                .invoke(interstitialAd, CoreUtils.getCurrentResumedActivity());
    }

    @Override
    public void loadNetworkAd() throws Exception {
        RefUtils.getMethod(interstitialAd.getClass(), StringFog.a(new byte[]{}, new byte[]{})).invoke(interstitialAd);

    }

    @Override
    public void onDestroy() throws Exception {
        // Only delegates to the base class; interstitialAd is not released or cleared here.
        super.onDestroy();
    }
}
