/*
 * Adapts the AnyThink splash ad to the AdSplashWrapBase lifecycle. createNetworkAd builds a proxy
 * listener first and then creates the ATSplashAd with it. loadNetworkAd loads the ad, and
 * showNetworkAd draws it into the base container on the current activity. The listener matches
 * callbacks by method name and maps them onto fill and load success, load failure, exposure, click
 * and close. A load callback counts as success only if the ad also reports itself ready; otherwise
 * it is reported as a load failure.
 */
package com.ap.android.trunk.sdk.ad.platform.topon;

import android.view.View;

import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SplashAd extends AdSplashWrapBase {

    private ATSplashAd splashAd;

    @Override
    public void initSdk(String appId, String tokenId, InitCallback initCallback) {
        SdkUtils.initAnythinkSdk(getContext(), appId, tokenId, initCallback);
    }


    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
        // 创建监听器（动态代理，按回调方法名分发）
        ATSplashAdListener listener = (ATSplashAdListener) ReflectUtils.forInterface(ATSplashAdListener.class).createProxy(new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                logD(StringFog.a(new byte[]{}, new byte[]{}) + method.getName() + StringFog.a(new byte[]{}, new byte[]{}) + args);

                String name = method.getName();
                if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    if (splashAd.isAdReady()) {
                        callbackThirdAdFillAndStartLoad(null);
                        callbackAdLoadSuccess(null);
                    } else {
                        // A load callback that arrives while the ad is not ready becomes a load
                        // failure instead of a success.
                        callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}), false);
                    }
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    // This failure branch carries no AdError detail, unlike the next branch, which
                    // formats the code and description from args[0].
                    callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}), false);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    AdError adError = (AdError) args[0];
                    callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}) + adError.getCode() + StringFog.a(new byte[]{}, new byte[]{}) + adError.getDesc(), false);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    callbackAdExposure(null);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    callbackAdClicked(null);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    callbackAdClose(null);
                }

                return null;
            }
        });

        // 创建广告
        splashAd = new ATSplashAd(getContext(), getPlacementId(), listener, 3000, "");
    }


    @Override
    public View getAdView() throws Exception {
        // No view is returned here; the ad is drawn into the container passed to show instead.
        return null;
    }


    @Override
    public void loadNetworkAd() throws Exception {
        if (null != splashAd) {
            splashAd.loadAd();
        }
    }


    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        if (null == splashAd) {
            return;
        }

        // When the ad is not ready, showing is skipped without reporting any callback.
        if (splashAd.isAdReady()) {
            splashAd.show(getActivity(), getAdContainerView());
        }
    }
}
