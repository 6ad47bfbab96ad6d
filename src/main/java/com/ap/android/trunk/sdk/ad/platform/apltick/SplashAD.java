/*
 * Adapts a splash ad loaded by reflection onto AdSplashWrapBase. loadNetworkAd builds the ad
 * object from the placement id and Context and stores it in networkAd. It then attaches a
 * dynamic-proxy listener that turns the SDK's callbacks into the base class's callback methods,
 * and starts the load. showNetworkAd and onDestroy act on the stored object, so loadNetworkAd must
 * run before either; onDestroy clears the field.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.content.Context;
import android.view.View;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SplashAD extends AdSplashWrapBase {

    /**
     * Untyped reference to the SDK splash object; null before loading and after onDestroy.
     */
    private Object networkAd;

    @Override
    public void initSdk(String skdKey, String sdkExtra, InitCallback callback) {
        // skdKey and sdkExtra are ignored; initialization comes only from the platform config's
        // initConfig.
        SDKIniter.init(getIntegrationHandler().platformConfig.initConfig, callback);
    }

    @Override
    public void createNetworkAd(AdConfig2 ac2) throws Exception {

    }

    @Override
    public void loadNetworkAd() throws Exception {
        Class class_splash = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        Class splashLoadAdListener = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        Constructor con_splash = class_splash.getConstructor(String.class, Context.class);
        networkAd = con_splash.newInstance(getPlacementId(), getContext());
        // The listener is attached before load is invoked, so callbacks fired during loading reach
        // the proxy.
        Method method_setListener = RefUtils.getMethod(class_splash, StringFog.a(new byte[]{}, new byte[]{}), splashLoadAdListener);
        method_setListener.setAccessible(true);
        method_setListener.invoke(networkAd, RefUtils.newInterfaceInstance(splashLoadAdListener, new InvocationHandler() {
            @Override
            public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
              try {
                String name = method.getName();
                // map the callback name to an index; the names are matched by hash first
                int index;
                // Matching on hashCode first and then confirming with equals keeps a hash
                // collision from firing the wrong callback; a name that matches no case gets index
                // -1 and nothing happens. For example, a method whose name hashes to 861234439 and
                // equals the expected string gets index 0 and reports a load success.
                switch (name.hashCode()) {
                  case -1640758179:
                    index = name.equals(StringFog.a(new byte[]{}, new byte[]{})) ? 5 : -1;
                    break;
                  case -610376507:
                    index = name.equals(StringFog.a(new byte[]{}, new byte[]{})) ? 4 : -1;
                    break;
                  case 741266092:
                    index = name.equals(StringFog.a(new byte[]{}, new byte[]{})) ? 2 : -1;
                    break;
                  case 861234439:
                    index = name.equals(StringFog.a(new byte[]{}, new byte[]{})) ? 0 : -1;
                    break;
                  case 1452342117:
                    index = name.equals(StringFog.a(new byte[]{}, new byte[]{})) ? 3 : -1;
                    break;
                  case 2048561311:
                    index = name.equals(StringFog.a(new byte[]{}, new byte[]{})) ? 1 : -1;
                    break;
                  default:
                    index = -1;
                    break;
                }
                switch (index) {
                  case 0:
                    callbackAdLoadSuccess(null);
                    break;
                  case 1:
                    callbackAdExposure(null, false);
                    break;
                  case 5:
                    // The message is the second argument's string form when at least two arguments
                    // are given and the second is non-null; otherwise a fixed fallback string is
                    // used.
                    callbackAdExposureFailed(args != null && args.length >= 2 && args[1] != null ? args[1].toString() : StringFog.a(new byte[]{}, new byte[]{}));
                    break;
                  case 2:
                    callbackAdClose(null);
                    break;
                  case 3:
                    callbackAdClicked(null);
                    break;
                  case 4:
                    // The load-failure message follows the same rule as the exposure-failure
                    // message above.
                    callbackAdRequestOrLoadFailed(null, args != null && args.length >= 2 && args[1] != null ? args[1].toString() : StringFog.a(new byte[]{}, new byte[]{}), true);
                    break;
                }
              } catch (Throwable ignore) {}
                return null;
            }
        }));

        Method load_method = RefUtils.getMethod(class_splash, StringFog.a(new byte[]{}, new byte[]{}));
        load_method.setAccessible(true);
        load_method.invoke(networkAd);
    }

    @Override
    public View getAdView() throws Exception {
        // No view is handed to the base class; the splash is displayed through showNetworkAd
        // instead.
        return null;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        // Throws NullPointerException if loadNetworkAd has not set networkAd; the show method is
        // looked up on the object's runtime class.
        Class splashClass = networkAd.getClass();
        Method show_method = RefUtils.getMethod(splashClass, StringFog.a(new byte[]{}, new byte[]{}));
        show_method.invoke(networkAd);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        // The null check makes repeated calls harmless, and the field is cleared only after the
        // SDK's destroy method has run.
        if (networkAd != null) {
            Method destroy = RefUtils.getMethod(networkAd.getClass(), StringFog.a(new byte[]{}, new byte[]{}));
            destroy.invoke(networkAd);
            networkAd = null;
        }
    }
}
