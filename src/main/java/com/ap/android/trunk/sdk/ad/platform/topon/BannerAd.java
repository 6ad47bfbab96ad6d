/*
 * Wraps a banner ad from the com.anythink SDK so the host's banner base class can drive it.
 * createNetworkAd builds the banner view by reflection from a class named by an encoded string. It
 * then sets the placement, a layout size and a proxied listener, all through reflection on that
 * view. loadNetworkAd starts loading and getAdView hands the view back. createNetworkAd must run
 * first, because the other two methods work on the view it stores.
 */
package com.ap.android.trunk.sdk.ad.platform.topon;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.AdError;
import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.utils.DimensionUtils;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class BannerAd extends AdBannerWrapBase {
    /**
     * Held as Object because the view is built by reflection; stays null until createNetworkAd
     * runs.
     */
    private Object adView;

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        // Initialization goes through SdkUtils, the same call the interstitial and native wrappers
        // use.
        SdkUtils.initAnythinkSdk(getContext(), appId, appKey, initCallback);
    }

    @Override
    public View getAdView() throws Exception {
        // Before createNetworkAd has run this returns null, not a view.
        if (adView != null) {
            return (View) adView;
        }
        return null;
    }

    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
        // The banner view is created and configured through reflection.
        adView = ReflectUtils
                .on(ReflectUtils.forName(StringFog.a(new byte[]{}, new byte[]{})))
                .create(new Object[]{getContext()})
                .object;
        // Passes the placement id to a method of the view whose name is encoded.
        ReflectUtils
                .on(adView)
                .call(StringFog.a(new byte[]{}, new byte[]{})
                        , new Object[]{getPlacementId()});

        int width = (int) getBannerHelper().width;
        int height = (int) getBannerHelper().height;

        // A zero helper size falls back to 320 by 50 dp, converted by DimensionUtils.dpToPx. For
        // example, helper width 0 and height 100 give dpToPx(320) by 100.
        width = width == 0 ? DimensionUtils.dpToPx(getContext(), 320.0F) : width;
        height = height == 0 ? DimensionUtils.dpToPx(getContext(), 50.0F) : height;

        ReflectUtils
                .on(adView)
                .call(StringFog.a(new byte[]{}, new byte[]{})
                        , new Object[]{new FrameLayout.LayoutParams(width, height)});

        // The listener is a dynamic proxy of ATBannerListener. Each call is logged and dispatched
        // by method name, and invoke returns null for every call. Names that match no branch are
        // only logged.
        Object listenerObj = ReflectUtils.on(ATBannerListener.class)
                .proxy(new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        logD(StringFog.a(new byte[]{}, new byte[]{}) + method.getName() + StringFog.a(new byte[]{}, new byte[]{}) + args);
                        // Dispatch by the name of the called listener method.
                        String name = method.getName();
                        // Reports the fill before the load success, in that order, both with null
                        // arguments.
                        if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackThirdAdFillAndStartLoad(null);
                            callbackAdLoadSuccess(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            // The first argument is read as an AdError, and its code and
                            // description are joined into the failure message passed with false.
                            AdError adError = ((AdError) args[0]);
                            callbackAdRequestOrLoadFailed(null
                                    , StringFog.a(new byte[]{}, new byte[]{}) + adError.getCode() + StringFog.a(new byte[]{}, new byte[]{}) + adError.getDesc()
                                    , false);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdClicked(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdExposure(null);
                        }
                        return null;
                    }
                });
        // Registers the proxy on the view through a reflectively called method.
        ReflectUtils
                .on(adView)
                .call(StringFog.a(new byte[]{}, new byte[]{}) ,
                        new Object[]{listenerObj});
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // Loading is a no-argument reflective invoke on the view built in createNetworkAd.
        ReflectUtils
                .on(adView)
                .invoke(StringFog.a(new byte[]{}, new byte[]{}));
    }

}
