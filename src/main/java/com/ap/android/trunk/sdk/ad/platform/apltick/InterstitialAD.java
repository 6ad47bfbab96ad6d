/*
 * Drives an interstitial ad from a network library through reflection. The calls must run in
 * order: createNetworkAd builds the ad object, registers a proxy listener and applies the mute
 * flag. Only then can loadNetworkAd call the request method and showNetworkAd call the display
 * method, since both dereference interstitialAD. The proxy maps library callbacks by name to fill
 * and load success, close (two names lead there), exposure, click and failure. realIsReady asks
 * the library and treats any error as not ready.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.app.Activity;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InterstitialAD extends AdInterstitialWrapBase {

    /**
     * Null until createNetworkAd runs; the load, show, ready-check and destroy steps all act on
     * this object.
     */
    private Object interstitialAD;
    /**
     * Both class names are decrypted once, when the class is initialised, and reused by every
     * instance.
     */
    private static final String interstitialClassName = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String interstitialListenerClassName = StringFog.decrypt(new byte[]{}, new byte[]{});

    @Override
    public void initSdk(String appKey, String appSecret, InitCallback initCallback) {
        SDKIniter.init(getIntegrationHandler().integration.initParams, initCallback);
    }

    @Override
    public void createNetworkAd(AdConfig2 adConfig2) throws Exception {
        Class<?> cls = RefUtils.getClass(interstitialClassName);
        Constructor<?> constructor = cls.getConstructor(String.class, Activity.class);
        // The constructor must take (String, Activity), and the ad is bound to whichever activity
        // is resumed at creation time.
        interstitialAD = constructor.newInstance(getPlacementId(), CoreUtils.getCurrentResumedActivity());
        Class<?> listener = RefUtils.getClass(interstitialListenerClassName);
        // The listener setter is looked up on the ad's runtime class by name and by the listener
        // interface type.
        Method listenerMethod = RefUtils.getMethod(interstitialAD.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}), listener);
        // listener callbacks of the reflected ad are routed by method name
        listenerMethod.invoke(interstitialAD, RefUtils.newInterfaceInstance(listener, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    String methodName = method.getName();
                    if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callbackThirdAdFillAndLoadSuccess(null);
                    } else if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))
                            || methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callbackAdClose(null);
                    } else if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callbackAdExposure(null);
                    } else if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callbackAdClicked(null);
                    } else if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        // The error text comes from the second argument when at least two
                        // arguments are present, otherwise from a fixed fallback message.
                        String errMsg = args != null && args.length >= 2 ? args[1].toString() : StringFog.decrypt(new byte[]{}, new byte[]{});
                        callbackAdRequestOrLoadFailed(null, errMsg, true);
                    }
                } catch (Throwable e) {
                    // Errors are printed rather than rethrown, so the library's caller never sees
                    // them, and the proxy still returns null.
                    e.printStackTrace();
                }
                return null;
            }
        }));
        // Mute is set only here, from isMute() at the moment of creation.
        Method muteMethod = RefUtils.getMethod(interstitialAD.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}), boolean.class);
        muteMethod.invoke(interstitialAD, isMute());
    }

    @Override
    public void loadNetworkAd() throws Exception {
        Method requestMethod = RefUtils.getMethod(interstitialAD.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        requestMethod.invoke(interstitialAD);
    }

    @Override
    public void showNetworkAd() throws Exception {
        // The base class runs its show logic before the library's display method is invoked.
        super.showNetworkAd();
        Method displayMethod = RefUtils.getMethod(interstitialAD.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        displayMethod.invoke(interstitialAD);
    }

    @Override
    public boolean realIsReady() {
        boolean ready = false;
        try {
            // If interstitialAD is null, getClass throws before the null check on the next line
            // and the catch leaves ready false; a null or non-Boolean result also ends as false.
            Method readyCheckMethod = RefUtils.getMethod(interstitialAD.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (interstitialAD != null && (Boolean) readyCheckMethod.invoke(interstitialAD)) {
                ready = true;
            }
        } catch (Throwable ignored) {

        }
        return ready;
    }

    @Override
    public boolean isVideo() {
        // Reports this ad as a non-video interstitial.
        return false;
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        // Release runs only when createNetworkAd built the object.
        if (interstitialAD != null) {
            Method releaseMethod = RefUtils.getMethod(interstitialAD.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
            releaseMethod.invoke(interstitialAD);
        }
    }
}
