/*
 * Adapts a banner created by reflection, which is itself a View, onto AdBannerWrapBase.
 * loadNetworkAd builds it from the placement id and Context and gives it full-width, wrap-content
 * layout params. It then registers a dynamic-proxy listener that maps three callback names to load
 * success, click and load failure, and calls the banner's load method. getAdView hands that same
 * View to the base class, and onDestroy destroys and clears it.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.fb;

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
     * Both class names are computed once, when BannerAD is initialized, each passed through
     * SdkConfig.prefixApped.
     */
    private static final String adClassName = SdkConfig.prefixApped(StringFog.a(new byte[]{}, new byte[]{}));
    private static final String listenerClassName = SdkConfig.prefixApped(StringFog.a(new byte[]{}, new byte[]{}));
    /**
     * The SDK banner object cast to View; null before loading and after onDestroy.
     */
    private View bannerView;

    @Override
    public void initSdk(String skdKey, String sdkExtra, InitCallback initCallback) {
        // Calls the SDKIniter in this package; skdKey and sdkExtra are ignored.
        SDKIniter.init(getIntegrationHandler().platformConfig.initConfig, initCallback);
    }

    @Override
    public void createNetworkAd(AdConfig2 ac2) throws Exception {

    }

    @Override
    public void loadNetworkAd() throws Exception {
        Class bannerAdClass = RefUtils.getClass(adClassName);
        Class bannerAdListener = RefUtils.getClass(listenerClassName);
        Constructor constructor = RefUtils.getConstructor(bannerAdClass, String.class, Context.class);
        // The cast requires the SDK banner class to be a View; otherwise a ClassCastException
        // propagates out of loadNetworkAd.
        bannerView = (View) constructor.newInstance(getPlacementId(), getContext());
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Method setAdListener = RefUtils.getMethodWithBestTry(bannerAdClass, StringFog.a(new byte[]{}, new byte[]{}), bannerAdListener);
        setAdListener.invoke(bannerView, RefUtils.newInterfaceInstance(bannerAdListener, new InvocationHandler() {
            @Override
            public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    String method_name = method.getName();
                    // map the callback name to an index; the names are matched by hash first
                    int index;
                    // The hash selects a candidate and equals confirms it, so a colliding name
                    // cannot trigger a callback; any other callback name yields -1 and is ignored.
                    switch (method_name.hashCode()) {
                        case 861234439:
                            index = method_name.equals(StringFog.a(new byte[]{}, new byte[]{})) ? 0 : -1;
                            break;
                        case 1452342117:
                            index = method_name.equals(StringFog.a(new byte[]{}, new byte[]{})) ? 1 : -1;
                            break;
                        case -610376507:
                            index = method_name.equals(StringFog.a(new byte[]{}, new byte[]{})) ? 2 : -1;
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    switch (index) {
                        case 0:
                            // The view method runs again when loading succeeds, before the base
                            // class is notified.
                            invokeViewMethod();
                            callbackAdLoadSuccess(null);
                            break;
                        case 1:
                            callbackAdClicked(null);
                            break;
                        case 2:
                            // Load failures carry no message; the callback's arguments are not
                            // read.
                            callbackAdRequestOrLoadFailed(null, null, true);
                            break;
                    }
                } catch (Throwable ignore) {
                }
                return null;
            }
        }));

        Method load = RefUtils.getMethodWithBestTry(bannerView.getClass(), StringFog.a(new byte[]{}, new byte[]{}));
        load.invoke(bannerView);
        // Called right after load is invoked, so invokeViewMethod runs once here and once more if
        // a load-success callback arrives.
        invokeViewMethod();
    }

    /**
     * Invokes a no-argument method on the banner by reflection; it does nothing when bannerView is
     * null, and any failure is only logged as a warning.
     */
    private void invokeViewMethod() {
        if (bannerView != null) {
            try {
                RefUtils.getMethodWithBestTry(bannerView.getClass(), StringFog.a(new byte[]{}, new byte[]{})).invoke(bannerView);
            } catch (Throwable ignore) {
                LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public View getAdView() throws Exception {
        return bannerView;
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        // The null check makes a second onDestroy a no-op, and the field is cleared only after the
        // SDK's destroy method has run.
        if (bannerView != null) {
            Method destroy_method = RefUtils.getMethodWithBestTry(bannerView.getClass(), StringFog.a(new byte[]{}, new byte[]{}));
            destroy_method.invoke(bannerView);
            bannerView = null;
        }
    }
}
