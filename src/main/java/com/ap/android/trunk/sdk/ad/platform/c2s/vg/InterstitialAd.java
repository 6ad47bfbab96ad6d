/*
 * Wraps a Vg SDK full-screen placement as a video interstitial. loadNetworkAd starts Vg.loadAd
 * with a proxied load callback, readiness comes straight from Vg.canPlayAd, and showNetworkAd
 * plays the placement with the current mute setting. A second proxy turns play events into
 * base-class reports. Each proxy chooses a branch by comparing the invoked method's name with
 * decrypted strings. createNetworkAd does nothing, and SDK startup is left to SdkIniter.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.vg;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.apd.sdk.c2s.vg.show.AdConfig;
import com.apd.sdk.c2s.vg.show.LoadAdCallback;
import com.apd.sdk.c2s.vg.show.PlayAdCallback;
import com.apd.sdk.c2s.vg.show.Vg;
import com.apd.sdk.c2s.vg.show.error.VgException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InterstitialAd extends AdInterstitialWrapBase {
    @Override
    public boolean isVideo() {
        // Always reports this placement as a video ad.
        return true;
    }

    @Override
    public boolean realIsReady() {
        // Readiness is asked of the SDK on every call; the adapter keeps no loaded state of its
        // own.
        return Vg.canPlayAd(getPlacementId());
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        AdConfig playAdConfig = new AdConfig();
        // Copies the base class's mute setting into the play config, so each show uses whatever
        // setting is current at that moment.
        playAdConfig.setMuted(isMute());
        PlayAdCallback adCallback = (PlayAdCallback) RefUtils.newInterfaceInstance(RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{})),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        logI(StringFog.decrypt(new byte[]{}, new byte[]{}) + method.getName()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + args);
                        String name = method.getName();
                        if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            callbackAdVideoStart(null);
                        } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            // Only the three-argument form is handled, and its second argument is
                            // a completion flag. When the flag is true, completion is reported
                            // before the close; when it is false, only the close is reported.
                            if (args.length == 3) {
                                if ((boolean) args[1]) {
                                    callbackAdVideoComplete();
                                }
                                callbackAdClose(null);
                            }
                        } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            callbackAdClicked(null);
                        } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            // The failure text is a decrypted prefix followed by the message of
                            // the VgException passed as the second argument.
                            callbackAdExposureFailed(StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + ((VgException) args[1]).getMessage());
                        } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            // The last matched name reports the exposure; names that match no
                            // branch are only logged.
                            callbackAdExposure(null);
                        }
                        return null;
                    }
                });
        Vg.playAd(getPlacementId(), playAdConfig, adCallback);
    }

    /**
     * Left empty because loading and playing both work directly from the placement id.
     */
    @Override
    public void createNetworkAd(final AdConfig2 adConfig) throws Exception {

    }

    @Override
    public void loadNetworkAd() throws Exception {
        // If the load callback interface cannot be resolved by name, the load fails at once and
        // Vg.loadAd is never called.
        Class loadAdCback = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (loadAdCback == null) {
            callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        LoadAdCallback adCallback = (LoadAdCallback) RefUtils.newInterfaceInstance(loadAdCback,
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String name = method.getName();
                        if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                        } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            // Even after the SDK signals a finished load, the base class's isReady
                            // decides whether it counts as fill or as a failure.
                            if (isReady()) {
                                callbackThirdAdFillAndLoadSuccess(null);
                            } else {
                                callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                            }
                        }
                        return null;
                    }
                });
        Vg.loadAd(getPlacementId(), adCallback);
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback callback) {
        // The appKey argument is ignored; the ids come from the decoded integration config inside
        // SdkIniter.
        SdkIniter.init(getContext(), getIntegrationHandler().config.content, appId, callback);
    }
}
