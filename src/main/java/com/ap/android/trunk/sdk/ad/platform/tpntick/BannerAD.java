/*
 * Adapts a banner ad network, reached only through reflection, to the AdBannerWrapBase lifecycle.
 * createNetworkAd looks up the ad and listener classes by name. It builds a dynamic-proxy listener
 * that turns the network's events into base-class callbacks. It then constructs the banner with
 * the placement id and a 320x50 dp size converted to pixels. loadNetworkAd, getAdView and
 * onDestroy invoke no-argument methods on the stored bannerAd, so createNetworkAd must run before
 * any of them.
 */
package com.ap.android.trunk.sdk.ad.platform.tpntick;

import android.content.Context;
import android.view.View;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class BannerAD extends AdBannerWrapBase {

    /**
     * Reflectively created banner instance; it is null before createNetworkAd and again after
     * onDestroy.
     */
    private Object bannerAd;


    @Override
    public void createNetworkAd(AdConfig2 config) throws Exception {
        Class bannerAdClz = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        Class listenerClz = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        // The proxy returns null for every listener method and reacts only to the three matched
        // names, so any other callback is ignored.
        Object bannerListener = RefUtils.newInterfaceInstance(listenerClz, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                try {
                    // Dispatch the listener callbacks by method name
                    String M = method.getName();
                    if (M.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        // Uses a fixed fallback message when there is no first argument or it is
                        // null.
                        String errMsg = (args != null && args.length > 0 && args[0] != null) ? args[0].toString() : StringFog.a(new byte[]{}, new byte[]{});
                        callbackAdRequestOrLoadFailed(null, errMsg, true);
                    } else if (M.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        // One load event reports both fill and load success, in that order.
                        callbackThirdAdFillAndStartLoad(null);
                        callbackAdLoadSuccess(null);
                    } else if (M.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                        callbackAdClicked(null);
                    }

                } catch (Throwable ignore) {
                }

                return null;
            }
        });
        // The constructor is matched on the exact types (String, int, int, listener); a mismatch
        // throws NoSuchMethodException out of createNetworkAd.
        bannerAd = bannerAdClz.getConstructor(String.class, int.class, int.class, listenerClz)
                .newInstance(getPlacementId(), dpToPx(getContext(), 320.0F), dpToPx(getContext(), 50.0F), bannerListener);
    }

    @Override
    public View getAdView() throws Exception {
        // Throws NullPointerException if it runs before createNetworkAd or after onDestroy,
        // because bannerAd is null then.
        return (View) RefUtils.getMethod(bannerAd.getClass(),
                StringFog.a(new byte[]{}, new byte[]{})).invoke(bannerAd);
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback callback) {
        SDKIniter.init(getIntegrationHandler().platformConfig.initParams, callback);
    }


    private static int dpToPx(Context context, float dp) {
        float f = (context.getResources().getDisplayMetrics()).density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 320 dp
        // gives 880.5, which becomes 880, and 50 dp gives 138.0, which becomes 138.
        return (int) (dp * f + 0.5F);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        RefUtils.getMethod(bannerAd.getClass(), StringFog.a(new byte[]{}, new byte[]{})).invoke(bannerAd);

    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        // Clearing the field after the reflective call makes a second onDestroy skip it.
        if (bannerAd != null) {
            RefUtils.getMethod(bannerAd.getClass(), StringFog.a(new byte[]{}, new byte[]{})).invoke(bannerAd);
            bannerAd = null;
        }
    }
}
