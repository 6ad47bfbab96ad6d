/*
 * Adapts a banner view from a network library reached only through reflection to the
 * AdBannerWrapBase contract. initSdk hands startup to SDKIniter, and createNetworkAd does nothing,
 * so the whole view is built in loadNetworkAd. That method resolves the view class and listener
 * interface, constructs the view, attaches a dynamic-proxy listener and calls a no-argument start
 * method. The proxy turns the library's callbacks into the base class's click, load-success and
 * failure callbacks. The adView field is shared by load, getAdView and onDestroy: it is null
 * before loading and is cleared again on destroy.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class BannerAD extends AdBannerWrapBase {

    /**
     * Set only by loadNetworkAd and reset to null by onDestroy, so getAdView returns null outside
     * that window.
     */
    private View adView;

    @Override
    public void initSdk(String appKey, String appSecret, InitCallback initCallback) {
        SDKIniter.init(getIntegrationHandler().integration.initParams, initCallback);
    }

    @Override
    public void createNetworkAd(AdConfig2 adConfig2) throws Exception {

    }

    @Override
    public void loadNetworkAd() throws Exception {
        // Both classes are resolved at runtime from decrypted names, so the library is needed only
        // when this code runs.
        Class<?> cls = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        Class<?> listenerCls = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The view class must expose a constructor taking (String, Context) in that order, with
        // the placement id first.
        Constructor<?> constructor = RefUtils.getConstructor(cls, String.class, Context.class);
        adView = (View) constructor.newInstance(getPlacementId(), getContext());
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener setter is found on the view class by name and by the listener interface
        // type, then made accessible.
        Method listenerMethod = RefUtils.getMethod(cls, StringFog.decrypt(new byte[]{}, new byte[]{}), listenerCls);
        listenerMethod.setAccessible(true);
        // listener callbacks of the reflected view are routed by method name
        listenerMethod.invoke(adView, RefUtils.newInterfaceInstance(listenerCls, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] objects) throws Throwable {
                try {
                    String methodName = method.getName();
                    // Callbacks are matched by exact method name; a name matching no branch falls
                    // through to returning null.
                    if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callbackAdClicked(null);
                    } else if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        // The view is configured before success is reported, so it is already set
                        // up when the host next asks for getAdView.
                        configureAdView();
                        callbackAdLoadSuccess(null);
                    } else if (methodName.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        // The message is the second argument when there are at least two and it is
                        // non-null, otherwise a fixed fallback; for arguments (code, "no fill") it
                        // yields "no fill".
                        String errMsg = objects != null && objects.length >= 2 && objects[1] != null ? objects[1].toString() : StringFog.decrypt(new byte[]{}, new byte[]{});
                        callbackAdRequestOrLoadFailed(null, errMsg, true);
                    }
                } catch (Throwable ignored) {

                }
                return null;
            }
        }));
        // Any failure finding or calling the start method propagates out of loadNetworkAd to its
        // caller.
        Method startMethod = RefUtils.getMethod(adView.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        startMethod.invoke(adView);
    }

    /**
     * Calls a two-string setter and then a no-argument apply method on the view; any failure is
     * only logged as a warning, and the caller still reports success.
     */
    private void configureAdView() {
        if (adView != null) {
            try {
                Method configMethod = RefUtils.getMethod(adView.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}), String.class, String.class);
                configMethod.invoke(adView, StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                Method applyMethod = RefUtils.getMethod(adView.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                applyMethod.invoke(adView);
            } catch (Throwable ignored) {
                LogUtils.w(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public View getAdView() throws Exception {
        return adView;
    }

    @Override
    public void onDestroy() throws Exception {
        // The base class is torn down first, and then the library's release method is called on
        // the view.
        super.onDestroy();
        if (adView != null) {
            Method releaseMethod = RefUtils.getMethod(adView.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
            releaseMethod.invoke(adView);
            // Clearing the field makes a repeated onDestroy skip the release call and makes
            // getAdView return null.
            adView = null;
        }
    }
}
