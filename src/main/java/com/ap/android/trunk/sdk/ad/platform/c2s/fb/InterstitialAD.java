/*
 * Adapts a third-party interstitial ad, which is reached only through reflection, to the
 * AdInterstitialWrapBase lifecycle. createNetworkAd builds the ad object by class name, registers
 * a dynamic proxy as its listener and applies the mute setting. loadNetworkAd, showNetworkAd,
 * realIsReady, isVideo and onDestroy each look up a method on that object by name and invoke it.
 * The proxy turns the listener's callbacks into the base class's callback methods, so load and
 * show results reach the wrapper later through it. createNetworkAd must run before load or show,
 * because both call networkAd.getClass() with no null check.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.fb;

import android.content.Context;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InterstitialAD extends AdInterstitialWrapBase {

    /**
     * Both names are PKG_PREFIX plus a suffix, built by SdkConfig.prefixApped, and are resolved at
     * runtime by RefUtils.getClass in createNetworkAd.
     */
    private static final String adClassName = SdkConfig.prefixApped(StringFog.decrypt(new byte[]{}, new byte[]{}));
    private static final String listenerClassName = SdkConfig.prefixApped(StringFog.decrypt(new byte[]{}, new byte[]{}));

    /**
     * Reflected ad instance. It stays null until createNetworkAd runs and is never cleared, so
     * onDestroy only needs a null check.
     */
    private Object networkAd;

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        // The appId and appKey parameters are ignored. The app id comes from the integration
        // handler's platform config, and SDKIniter.init signals completion through initCallback.
        SDKIniter.init(getIntegrationHandler().platformConfig.appId, initCallback);
    }

    @Override
    public void createNetworkAd(AdConfig2 adConfig2) throws Exception {
        // The listener class is loaded first so that the setter lookup below can match its
        // parameter type.
        Class<?> listenerClass = RefUtils.getClass(listenerClassName);
        // Builds the ad through its (String, Context) constructor with the placement id and the
        // application context. Any reflective failure propagates out as the declared Exception.
        networkAd = RefUtils.getClass(adClassName).getConstructor(String.class, Context.class).newInstance(getPlacementId(), APCore.getContext());
        // Finds the one-argument method that takes the listener type and passes it a proxy for
        // that interface, so every listener call the network makes lands in invoke below.
        RefUtils.getMethodWithBestTry(networkAd.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}), listenerClass).invoke(networkAd, RefUtils.newInterfaceInstance(listenerClass, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Any Throwable raised while handling a callback is printed and swallowed, so it
                // never propagates back into the network code that called the listener.
                try {
                    String methodName = method.getName();
                    // Dispatch the network listener's callbacks by method name
                    switch (methodName.hashCode()) {
                        // Each case matches on hash first and then confirms with equals, because
                        // different names can share a hash. A name that matches no case falls to
                        // default and is ignored.
                        case -1640758179:
                            if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                // Listener arguments are not forwarded; every base callback in
                                // this switch receives null.
                                callbackAdExposureFailed(null);
                            }
                            break;
                        case 1452342117:
                            if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                callbackAdClicked(null);
                            }
                            break;
                        case 2048561311:
                            if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                callbackAdExposure(null);
                            }
                            break;
                        case -1633535831:
                            if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                callbackAdVideoStart(null);
                            }
                            break;
                        case -947458286:
                            if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                // This branch uses the no-argument overload of
                                // callbackAdVideoComplete, unlike the null-argument calls around
                                // it.
                                callbackAdVideoComplete();
                            }
                            break;
                        case 741266092:
                            if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                callbackAdClose(null);
                            }
                            break;
                        case 861234439:
                            if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                callbackThirdAdFillAndLoadSuccess(null);
                            }
                            break;
                        case -610376507:
                            if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                // The fallback text comes from StringFog.decrypt. When the
                                // listener passes at least two arguments, the text of the second
                                // one replaces it.
                                String message = StringFog.decrypt(new byte[]{}, new byte[]{});
                                if (args != null && args.length >= 2) {
                                    message = args[1].toString();
                                }
                                callbackAdRequestOrLoadFailed(null, message, true);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Every listener method gets null back, which fits callbacks that return nothing.
                return null;
            }
        }));
        // Runs after the listener is registered and applies the wrapper's isMute() through a
        // method that takes one boolean.
        RefUtils.getMethodWithBestTry(networkAd.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}), boolean.class).invoke(networkAd, isMute());
    }

    /**
     * Invokes the ad's no-argument load method. The outcome arrives later through the proxy's
     * fill-success or request-failed branch.
     */
    @Override
    public void loadNetworkAd() throws Exception {
        (RefUtils.getMethodWithBestTry(networkAd.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}))).invoke(networkAd);
    }

    @Override
    public void onDestroy() throws Exception {
        // The base cleanup runs first, then the ad's own no-argument release method if an ad was
        // created.
        super.onDestroy();
        if (networkAd != null) {
            RefUtils.getMethodWithBestTry(networkAd.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{})).invoke(networkAd);
        }
    }

    @Override
    public boolean realIsReady() {
        try {
            // The lookup calls networkAd.getClass() before the null check below, so a null ad
            // throws here. The catch turns that, any reflective failure, or a false result into
            // false.
            Method method = RefUtils.getMethodWithBestTry(networkAd.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (networkAd != null && (boolean) method.invoke(networkAd)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public boolean isVideo() {
        boolean isVideo = false;
        try {
            // Any failure, including a null ad or a missing method, leaves isVideo false.
            isVideo = (boolean) RefUtils.getMethodWithBestTry(networkAd.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{})).invoke(networkAd);
        } catch (Throwable ignored) {
        }
        return isVideo;
    }

    @Override
    public void showNetworkAd() throws Exception {
        // The base class's show logic runs before the ad's no-argument show method is invoked.
        super.showNetworkAd();
        RefUtils.getMethodWithBestTry(networkAd.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{})).invoke(networkAd);
    }

}
