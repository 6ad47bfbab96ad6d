/*
 * Drives a rewarded-video class of the platform SDK only through reflection, with the class and
 * method names supplied by StringFog.decrypt. createNetworkAd gets an instance from a factory
 * method that takes the placement id and the current resumed activity. It then installs a
 * dynamic-proxy listener that maps callback method names onto wrapper callbacks, and applies the
 * mute setting. Load, readiness, show and destroy each look up a no-argument method on the
 * instance and invoke it. loadNetworkAd and showNetworkAd use adObject without a null check, so
 * createNetworkAd must run first.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.app.Activity;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RewardVideoAD extends AdVideoWrapBase {

    /**
     * Both class names are resolved once, when the class is initialized, and are shared by every
     * instance.
     */
    private static final String adClassName = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String listenerClassName = StringFog.decrypt(new byte[]{}, new byte[]{});

    private Object adObject;

    @Override
    public void createNetworkAd(AdConfig2 config2) throws Exception {
        Class<?> gdtRewardVideoClass = RefUtils.getClass(adClassName);
        Class<?> gdtRewardVideoListenerClass = RefUtils.getClass(listenerClassName);
        Method gdtRewardVideoConstructorMethod = RefUtils.getMethod(gdtRewardVideoClass, StringFog.decrypt(new byte[]{}, new byte[]{}), String.class, Activity.class);
        // The class object is passed as the receiver, which reflection ignores when the method is
        // static; the result becomes the instance used by every other method.
        adObject = gdtRewardVideoConstructorMethod.invoke(gdtRewardVideoClass, getPlacementId(), CoreUtils.getCurrentResumedActivity());

        Method setListenerMethod = RefUtils.getMethod(gdtRewardVideoClass, StringFog.decrypt(new byte[]{}, new byte[]{}), gdtRewardVideoListenerClass);
        // Dispatches the platform listener's callbacks by method name
        setListenerMethod.invoke(adObject, RefUtils.newInterfaceInstance(gdtRewardVideoListenerClass, new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                // Every exception in the mapping is swallowed, and the handler returns null for
                // every call, including names that match no branch.
                try {
                    String name = method.getName();
                    if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callbackThirdAdFillAndLoadSuccess(null);
                    } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        // The error text is objects[1] when at least two arguments arrive;
                        // otherwise the fixed fallback string is used.
                        callbackAdRequestOrLoadFailed(null, objects != null && objects.length >= 2 ? objects[1].toString() : StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                    } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        // This single callback reports both a render and the video start, in that
                        // order.
                        reportAdRender(null);
                        callbackAdVideoStart(null);
                    } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callbackAdExposure(null);
                    } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callbackAdClicked(null);
                    } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))
                            || name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        // Two different callback names both end in a close report.
                        callbackAdClose(null);
                    } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callbackAdVideoComplete(null);
                    }
                } catch (Throwable exp) {
                }
                return null;
            }
        }));

        Method ttRewardVideoSetMute = RefUtils.getMethod(gdtRewardVideoClass, StringFog.decrypt(new byte[]{}, new byte[]{}), boolean.class);
        // The mute state is read from isMute once, at creation, and later changes are not applied
        // to adObject.
        ttRewardVideoSetMute.invoke(adObject, isMute());
    }

    @Override
    public void initSdk(String gdtAppId, String siteName, InitCallback callback) {
        SDKIniter.init(getIntegrationHandler().platformConfig.appId, callback);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // Methods are looked up on adObject's runtime class, not on the class resolved by name.
        Method gdtRewardVideoLoadAdMethod = RefUtils.getMethod(adObject.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        gdtRewardVideoLoadAdMethod.invoke(adObject);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();

        if (adObject != null) {
            try {
                // Failures are swallowed because the base class cleanup has already run by this
                // point.
                Method methodDestroy = RefUtils.getMethod(adObject.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                methodDestroy.invoke(adObject);
            } catch (Throwable exp) {
            }
        }
    }

    @Override
    public boolean realIsReady() {
        try {
            if (adObject != null) {
                Method methodIsReady = RefUtils.getMethod(adObject.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                // A null result fails when unboxed, and the catch turns that failure, like any
                // other, into false.
                return (Boolean) methodIsReady.invoke(adObject);
            }
        } catch (Throwable exp) {
        }
        return false;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        // The base showNetworkAd runs first, and then the platform's show method is invoked on
        // adObject.
        Method gdtRewardVideoShowMethod = RefUtils.getMethod(adObject.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        gdtRewardVideoShowMethod.invoke(adObject);
    }

}
