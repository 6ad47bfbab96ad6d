/*
 * Drives a non-video network interstitial through reflection. Unlike the banner adapter, the proxy
 * listener is passed to the network object's (Context, long, listener) constructor in
 * createNetworkAd, so events are wired before loadNetworkAd invokes the load method. showNetworkAd
 * runs the base step and then the show method, and realIsReady asks the object reflectively.
 */
package com.ap.android.trunk.sdk.ad.platform.imbtick;

import android.content.Context;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InterstitialAD extends AdInterstitialWrapBase {

    /**
     * Holds the network interstitial, built together with its listener; the other methods reach it
     * only by reflection.
     */
    private Object nativeAd;

    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
        // The listener interface is resolved first because the constructor is looked up with it as
        // the third parameter type.
        Class<?> videoInterstitialEventListener = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        nativeAd = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}))
                .getConstructor(Context.class, long.class, videoInterstitialEventListener)
                .newInstance(getContext(), Long.parseLong(getPlacementId()), RefUtils.newInterfaceInstance(videoInterstitialEventListener, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Exceptions from the base callbacks are caught and printed, and the proxy returns
                // null for every call.
                try {
                    String name = method.getName();
                    if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        // Exposure failure is reported with a fixed message; the event's own
                        // arguments are not read.
                        callbackAdExposureFailed(StringFog.a(new byte[]{}, new byte[]{}));
                    } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        callbackAdExposure(null);
                    } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        callbackAdClose(null);
                    } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        callbackAdClicked(null);
                    } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        // The load failure text is built from the event arguments by
                        // Utils.extractMessage, as in the banner adapter.
                        callbackAdRequestOrLoadFailed(null, Utils.extractMessage(args), true);
                    } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        // Fill is reported straight from this event, with no readiness check.
                        callbackThirdAdFillAndLoadSuccess(null);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }
        }));
    }


    @Override
    public void initSdk(String appId, String appKey, final InitCallback cb) {
        // Setup goes to SDKIniter with the platform params only; appId and appKey are not used.
        SDKIniter.init(getIntegrationHandler().platformConfig.params, cb);
    }

    @Override
    public boolean isVideo() {
        // Tells the base class that this interstitial is not a video ad.
        return false;
    }

    @Override
    public boolean realIsReady() {
        // Any reflection failure, including an exception raised inside the invoked method, makes
        // readiness false instead of throwing.
        try {
            Method method = RefUtils.getMethod(nativeAd.getClass(), StringFog.a(new byte[]{}, new byte[]{}));
            return nativeAd != null && (boolean) method.invoke(nativeAd);
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // A no-argument load call is enough here, because the listener was already given to the
        // constructor.
        RefUtils.getMethod(nativeAd.getClass(), StringFog.a(new byte[]{}, new byte[]{})).invoke(nativeAd);
    }

    @Override
    public void onDestroy() throws Exception {
        // Only the base destroy runs, and nativeAd keeps its reference.
        super.onDestroy();
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        // The base show step runs first, then the network object's no-argument show method.
        RefUtils.getMethod(nativeAd.getClass(), StringFog.a(new byte[]{}, new byte[]{})).invoke(nativeAd);
    }

}
