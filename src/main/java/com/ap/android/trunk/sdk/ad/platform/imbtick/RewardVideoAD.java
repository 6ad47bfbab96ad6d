/*
 * Adapts a reward video ad class that is loaded by reflection to the AdVideoWrapBase lifecycle.
 * createNetworkAd builds the network ad from the context, the placement id parsed as a long, and a
 * dynamic proxy for the ad's callback interface, and keeps it in networkAd. The proxy turns each
 * callback method name into one of the base-class callback methods. loadNetworkAd, realIsReady and
 * showNetworkAd call no-argument methods on networkAd by reflection, so createNetworkAd must run
 * first. SDK setup is passed to SDKIniter.
 */
package com.ap.android.trunk.sdk.ad.platform.imbtick;

import android.content.Context;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RewardVideoAD extends AdVideoWrapBase {
    /**
     * The instance made in createNetworkAd; it stays null until that call succeeds.
     */
    private Object networkAd;

    @Override
    public void createNetworkAd(AdConfig2 ADConf) throws Exception {
        Class<?> callbackClz = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        Class<?> rewardVideoADClz = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Long.parseLong throws NumberFormatException when the placement id is not numeric, and
        // that exception leaves createNetworkAd. getConstructor needs an exact (Context, long,
        // callback) signature on the loaded class, or NoSuchMethodException is thrown.
        networkAd = rewardVideoADClz.getConstructor(Context.class, long.class, callbackClz).newInstance(getContext(), Long.parseLong(getPlacementId()),
                RefUtils.newInterfaceInstance(callbackClz, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            String name = method.getName();
                            // map the callback method name to an event index
                            int index;
                            // A hash match alone is not enough, so each case also checks the name
                            // with equals. Any name that matches no case, for example a method
                            // inherited from Object, gets -1 and fires no callback.
                            switch (name.hashCode()) {
                                case -1648180007:
                                    index = name.equals(StringFog.decrypt(new byte[]{}, new byte[]{})) ? 5 : -1;
                                    break;
                                case -1640758179:
                                    index = name.equals(StringFog.decrypt(new byte[]{}, new byte[]{})) ? 2 : -1;
                                    break;
                                case -610376507:
                                    index = name.equals(StringFog.decrypt(new byte[]{}, new byte[]{})) ? 4 : -1;
                                    break;
                                case -522055096:
                                    index = name.equals(StringFog.decrypt(new byte[]{}, new byte[]{})) ? 6 : -1;
                                    break;
                                case 116028939:
                                    index = name.equals(StringFog.decrypt(new byte[]{}, new byte[]{})) ? 3 : -1;
                                    break;
                                case 1452342117:
                                    index = name.equals(StringFog.decrypt(new byte[]{}, new byte[]{})) ? 0 : -1;
                                    break;
                                case 1960433767:
                                    index = name.equals(StringFog.decrypt(new byte[]{}, new byte[]{})) ? 1 : -1;
                                    break;
                                default:
                                    index = -1;
                                    break;
                            }
                            // Event index 3 reports exposure and video start together. Index 4
                            // passes the callback arguments to Utils.extractMessage to build the
                            // failure text.
                            switch (index) {
                                case 0:
                                    callbackAdClicked(null);
                                    break;

                                case 1:
                                    callbackAdClose(null);
                                    break;

                                case 2:
                                    // The exposure failure is reported with a fixed message,
                                    // because no callback arguments are read here.
                                    callbackAdExposureFailed(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    break;

                                case 3:
                                    callbackAdExposure(null);
                                    callbackAdVideoStart(null);
                                    break;

                                case 4:
                                    callbackAdRequestOrLoadFailed(null, Utils.extractMessage(args), true);
                                    break;

                                case 5:
                                    callbackThirdAdFillAndLoadSuccess(null);
                                    break;

                                case 6:
                                    callbackAdVideoComplete(null);
                                    break;

                                default:
                                    break;
                            }
                        } catch (Throwable t) {
                        }
                        // Every proxied call returns null, which only suits callback methods that
                        // return void or an object type. Exceptions from the base callbacks are
                        // caught above, so they never reach the network SDK.
                        return null;
                    }
                }));
    }

    @Override
    public void initSdk(String adnName, String appid, InitCallback callback) {
        // adnName and appid are not used here. All setup values come from the integration
        // handler's encoded config.
        SDKIniter.init(getIntegrationHandler().sdkConfig.encodedConfig, callback);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // This throws NullPointerException if createNetworkAd has not set networkAd.
        RefUtils.getMethod(networkAd.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{})).invoke(networkAd);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
    }

    @Override
    public boolean realIsReady() {
        // Any failure, including a failed method lookup, ends in the false return below.
        try {
            Method isReadyMethod = RefUtils.getMethod(networkAd.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (networkAd != null) {
                // The reflective result is unboxed, so a null or non-Boolean return throws, and
                // the catch turns that into false.
                return (boolean) isReadyMethod.invoke(networkAd);
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void showNetworkAd() throws Exception {

        // The base-class show logic runs before the network's own show method is called.
        super.showNetworkAd();
        Method showMethod = RefUtils.getMethod(networkAd.getClass(), StringFog.decrypt(new byte[]{}, new byte[]{}));

        showMethod.invoke(networkAd);
    }
}
