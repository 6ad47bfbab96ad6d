/*
 * Connects third-party video ads to the AdVideoWrapBase lifecycle. initSdk hands the platform
 * mapping data to SdkIniter, and createNetworkAd stores the placement id that loadNetworkAd and
 * showNetworkAd later pass to UnityAds. The load and show listeners are reflection proxies whose
 * invoke matches callback method names and forwards them to base-class callbacks. realIsReady
 * returns a flag that only the load-success branch sets to true. createNetworkAd must therefore
 * run before loading or showing, or a null placement id is used.
 */
package com.ap.android.trunk.sdk.ad.platform.uttick;

import android.app.Activity;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.apd.sdk.tick.ut.show.ads.IUnityAdsLoadListener;
import com.apd.sdk.tick.ut.show.ads.IUnityAdsShowListener;
import com.apd.sdk.tick.ut.show.ads.UnityAds;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class VideoAd extends AdVideoWrapBase {

    private String placementId;
    private boolean loaded;

    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
        placementId = getPlacementId();
    }

    @Override
    public void initSdk(String appId, String appName, InitCallback initCallback) {
        // The appId handed in by the base class goes into SdkIniter's slotId parameter, and
        // appName is not forwarded.
        SdkIniter.init(getContext(), getIntegrationHandler().platformConfig.mappingData, appId, initCallback);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        Class<?> listenerIntf = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Without the listener interface no proxy can be built, so this reports a load failure and
        // returns without calling UnityAds.load.
        if (listenerIntf == null) {
            callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        InvocationHandler listenerInvoker = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String name = method.getName();
                // The first matched name is the failure path. The second reports fill before
                // setting loaded, so a readiness check made inside that callback would still see
                // false.
                if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    callbackThirdAdFillAndLoadSuccess(null);
                    loaded = true;
                }
                return null;
            }
        };
        UnityAds.load(placementId, (IUnityAdsLoadListener) RefUtils.newInterfaceInstance(listenerIntf, listenerInvoker));
    }

    @Override
    public boolean realIsReady() {
        return loaded;
    }

    @Override
    public void showNetworkAd() throws Exception {
        // The base show logic runs before the activity and interface checks, so it has already run
        // when those checks report an exposure failure.
        super.showNetworkAd();
        Activity activity = getActivity();
        Class<?> listenerIntf = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (activity == null || listenerIntf == null) {
            callbackAdExposureFailed(StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        InvocationHandler invokeHandler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String name = method.getName();
                if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    // The failure message is the fixed prefix joined with args[0], whatever that
                    // argument's type.
                    callbackAdExposureFailed(StringFog.decrypt(new byte[]{}, new byte[]{}) + args[0]);
                } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    // Start is reported before exposure. At the end of a show, completion is
                    // reported before close, whichever way the show ended.
                    callbackAdVideoStart(null);
                    callbackAdExposure(null);
                } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    callbackAdClicked(null);
                } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    callbackAdVideoComplete(null);
                    callbackAdClose(null);
                }
                return null;
            }
        };
        UnityAds.show(getActivity(), placementId, (IUnityAdsShowListener) RefUtils.newInterfaceInstance(listenerIntf, invokeHandler));
    }
}
