/*
 * Wraps a network banner entirely through reflection. createNetworkAd builds the network object
 * from a class found by name, loadNetworkAd attaches a proxy listener and then starts loading,
 * getAdView returns the object's view and onDestroy releases it. The nativeAd field is the shared
 * state, so createNetworkAd must run before load, getAdView or destroy, each of which calls
 * getClass on it.
 */
package com.ap.android.trunk.sdk.ad.platform.imbtick;

import android.content.Context;
import android.view.View;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class BannerAD extends AdBannerWrapBase {

    /**
     * Held as Object because its class is reached only by reflection; null before createNetworkAd
     * and after onDestroy.
     */
    private Object nativeAd;

    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
        // The placement id must be numeric: it is parsed to a long for the (Context, long)
        // constructor, for example "12345" becomes 12345L, and a non-numeric id throws
        // NumberFormatException out of createNetworkAd.
        nativeAd = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}))
                .getConstructor(Context.class, long.class)
                .newInstance(getContext(), Long.parseLong(getPlacementId()));
    }


    @Override
    public void initSdk(String appId, String appKey, final InitCallback cb) {
        // Setup goes to SDKIniter with the platform params only; appId and appKey are not used.
        SDKIniter.init(getIntegrationHandler().platformConfig.params, cb);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        Class<?> adListener = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        // The listener is attached through a one-argument method taking the listener interface
        // before loading starts, so events from that load are delivered.
        RefUtils.getMethod(nativeAd.getClass(), StringFog.a(new byte[]{}, new byte[]{}), adListener).invoke(nativeAd,
                RefUtils.newInterfaceInstance(adListener, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Exceptions from the base callbacks are caught and printed here, so they
                        // do not propagate back into the network SDK's call.
                        try {
                            String name = method.getName();
                            // Three names are handled: fill, load failure with text built from the
                            // event arguments by Utils.extractMessage, and click; any other event
                            // is ignored.
                            if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                callbackThirdAdFillAndLoadSuccess(null);
                            } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                //加载失败
                                callbackAdRequestOrLoadFailed(null, Utils.extractMessage(args), true);
                            } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                callbackAdClicked(null);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }));
        // Loading is started only after the listener is in place.
        RefUtils.getMethod(nativeAd.getClass(), StringFog.a(new byte[]{}, new byte[]{})).invoke(nativeAd);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        // After the release call the field is cleared, so a second onDestroy skips the release.
        Object ad = nativeAd;
        if (ad != null) {
            RefUtils.getMethod(ad.getClass(), StringFog.a(new byte[]{}, new byte[]{})).invoke(nativeAd);
            nativeAd = null;
        }
    }

    @Override
    public View getAdView() throws Exception {
        // The network object's view is returned cast to View; calling this before createNetworkAd
        // throws NullPointerException.
        return (View) RefUtils.getMethod(nativeAd.getClass(), StringFog.a(new byte[]{}, new byte[]{})).invoke(nativeAd);
    }
}
