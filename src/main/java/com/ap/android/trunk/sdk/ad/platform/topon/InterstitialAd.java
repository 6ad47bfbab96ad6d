/*
 * Wraps an ATInterstitial from the com.anythink SDK in the host's interstitial base class.
 * createNetworkAd builds the interstitial for the placement and attaches a proxy listener. The
 * proxy turns each SDK callback, matched by method name, into a base-class callback. loadNetworkAd
 * loads the ad, realIsReady reports readiness and showNetworkAd displays it on the host activity.
 * Before createNetworkAd runs, loading does nothing and readiness is false.
 */
package com.ap.android.trunk.sdk.ad.platform.topon;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InterstitialAd extends AdInterstitialWrapBase {
    /**
     * Null until createNetworkAd; the load and ready checks guard against that.
     */
    private ATInterstitial interstitial;

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        SdkUtils.initAnythinkSdk(getContext(), appId, appKey, initCallback);
    }

    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
        interstitial = new ATInterstitial(getContext(), getPlacementId());
        // The proxy matches eight encoded method names. Any other call does nothing, and every
        // call returns null.
        Object listenerObj = ReflectUtils.on(ATInterstitialListener.class)
                .proxy(new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Dispatch by the name of the called listener method.
                        String name = method.getName();
                        // Fill is reported before load success, both with null arguments.
                        if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackThirdAdFillAndStartLoad(null);
                            callbackAdLoadSuccess(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            // Load failure: args[0] is cast to AdError, and its code and
                            // description make up the message passed with false.
                            AdError adError = ((AdError) args[0]);
                            callbackAdRequestOrLoadFailed(null
                                    , StringFog.a(new byte[]{}, new byte[]{}) + adError.getCode() + StringFog.a(new byte[]{}, new byte[]{}) + adError.getDesc()
                                    , false);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdClicked(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdExposure(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdClose(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdVideoStart(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            // Unlike the other callbacks, video completion is reported with no
                            // argument.
                            callbackAdVideoComplete();
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            // Show failure reads its AdError from args[0] as well, but reports
                            // through callbackAdExposureFailed with only the message.
                            AdError error = ((AdError) args[0]);
                            callbackAdExposureFailed(StringFog.a(new byte[]{}, new byte[]{}) + error.getCode() + StringFog.a(new byte[]{}, new byte[]{}) + error.getDesc());
                        }
                        return null;
                    }
                });
        // The proxy is created as Object, so it is cast to the listener type before it is set.
        interstitial.setAdListener(((ATInterstitialListener) listenerObj));
    }

    @Override
    public void loadNetworkAd() throws Exception {
        if (interstitial != null) {
            interstitial.load();
        }
    }

    @Override
    public boolean realIsReady() {
        if (interstitial != null) {
            return interstitial.isAdReady();
        }
        return false;
    }

    @Override
    public void showNetworkAd() throws Exception {
        // The base show runs first. If the ad is not ready nothing is shown, and no callback is
        // raised here.
        super.showNetworkAd();
        if (interstitial.isAdReady()) {
            interstitial.show(getActivity());
        }
    }

    @Override
    public boolean isVideo() {
        // Always reports false, even though the listener handles video start and completion.
        return false;
    }

}
