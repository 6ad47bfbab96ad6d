/*
 * Adapts a network's interstitial ad, reached entirely through reflection, to the
 * AdInterstitialWrapBase lifecycle. createNetworkAd must run first. It builds the network ad
 * object for the placement and registers a proxy listener. loadNetworkAd, realIsReady and
 * showNetworkAd all call methods on that stored object. The proxy turns the network's callbacks
 * into the base class's load, exposure, click and close callbacks. initSdk hands the platform's
 * initParams to Initer and then reports completion.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.is;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InterstitialAD extends AdInterstitialWrapBase {

    /**
     * 各广告平台的SDK原始对象
     */
    private Object networkAd;

    @Override
    public void createNetworkAd(AdConfig2 py) throws Exception {
        Class mAdCls = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        // The network class must have a public constructor taking one String, which receives the
        // placement id.
        Constructor ct = mAdCls.getConstructor(String.class);
        networkAd = ct.newInstance(getPlacementId());
        Class<?> adClazz = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        // Forwards the network listener's callbacks to this wrapper
        Object interstitialAdListenerProxy = RefUtils.newInterfaceInstance(adClazz, new InvocationHandler() {
            @Override
            public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method != null) {
                    try {
                        String name = method.getName();
                        String mAdInfo;
                        // Callback names are checked in order and the first match wins. A name
                        // that matches none falls through with no effect.
                        if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackThirdAdFillAndLoadSuccess(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            // With no arguments, a fixed fallback message is used. Otherwise the
                            // first argument's toString() becomes the error text. A null first
                            // argument throws NullPointerException, which the catch below logs.
                            mAdInfo = (args == null || args.length <= 0) ? StringFog.a(new byte[]{}, new byte[]{}) : args[0].toString();
                            callbackAdRequestOrLoadFailed(null, mAdInfo, true);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdExposure(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            mAdInfo = (args == null || args.length <= 0) ? StringFog.a(new byte[]{}, new byte[]{}) : args[0].toString();
                            callbackAdExposureFailed(mAdInfo);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdClicked(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdClose(null);
                        }
                    } catch (Exception e) {
                        LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
                    }
                }
                return null;
            }
        });
        // The listener setter is resolved with the listener interface as its parameter type, so
        // that it accepts the proxy.
        Method sapl = RefUtils.getMethod(networkAd.getClass(), StringFog.a(new byte[]{}, new byte[]{}), adClazz);
        sapl.invoke(networkAd, interstitialAdListenerProxy);
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback callback) {
        Initer.initFromConfig(getContext(), getIntegrationHandler().platformConfig.initParams);
        // Completion is reported whatever the outcome, because Initer catches and logs its own
        // failures.
        callback.onInitComplete();
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void loadNetworkAd() throws Exception {
        Method lad = RefUtils.getMethod(networkAd.getClass(), StringFog.a(new byte[]{}, new byte[]{}));
        lad.invoke(networkAd);
    }

    @Override
    public boolean realIsReady() {
        try {
            Method mth = RefUtils.getMethod(networkAd.getClass(), StringFog.a(new byte[]{}, new byte[]{}));
            // A reflection failure, or a null result that fails on unboxing, is caught and
            // reported as not ready.
            return (Boolean) mth.invoke(networkAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showNetworkAd() throws Exception {
        // The base step runs first. If it throws, the network's show method is never invoked.
        super.showNetworkAd();
        Method show = RefUtils.getMethod(networkAd.getClass(), StringFog.a(new byte[]{}, new byte[]{}));
        show.invoke(networkAd);
    }
}
