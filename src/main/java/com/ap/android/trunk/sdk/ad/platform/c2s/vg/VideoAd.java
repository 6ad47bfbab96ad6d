/*
 * Adapts a video ad network's static Vg API to the AdVideoWrapBase lifecycle. Setup goes to
 * SdkIniter, while loading, readiness and playback go to Vg, keyed by the placement id. Network
 * events come back through dynamic proxies built over callback interfaces that RefUtils looks up
 * by name, and each proxy maps method names to the base class callbacks. Loading reports a fill
 * only when isReady() also holds after the network's success event, and showNetworkAd runs the
 * base show step before calling Vg.playAd.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.vg;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.apd.sdk.c2s.vg.show.AdConfig;
import com.apd.sdk.c2s.vg.show.LoadAdCallback;
import com.apd.sdk.c2s.vg.show.PlayAdCallback;
import com.apd.sdk.c2s.vg.show.Vg;
import com.apd.sdk.c2s.vg.show.error.VgException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class VideoAd extends AdVideoWrapBase {
    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {

    }

    @Override
    public void initSdk(String appId, String appKey, final InitCallback cb) {
        // Setup is handed to SdkIniter with the context, the platform's configured params and the
        // app id; appKey is not passed on.
        SdkIniter.init(getContext(), getIntegrationHandler().platformConfig.params, appId, cb);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // If RefUtils cannot resolve the load callback interface it returns null, and the load is
        // then reported as failed at once, so Vg.loadAd is never reached.
        Class<?> loadAdCallback = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        if (loadAdCallback == null) {
            callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}), true);
            return;
        }

        // Only two method names are acted on; any other call on the proxy does nothing and returns
        // null.
        Object callback = RefUtils.newInterfaceInstance(loadAdCallback, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String name = method.getName();
                if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    // A success event counts as a fill only if isReady() also holds; otherwise the
                    // same event is reported as a load failure, so nothing unplayable is counted
                    // as filled.
                    if (isReady()) {
                        callbackThirdAdFillAndLoadSuccess(null);
                    } else {
                        callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}), true);
                    }
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    // The failure message here is a fixed text from StringFog, not taken from the
                    // network's arguments.
                    callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}), true);
                }
                return null;
            }
        });
        // The cast succeeds because the proxy implements the interface class resolved above.
        Vg.loadAd(getPlacementId(), (LoadAdCallback) callback);
    }

    @Override
    public boolean realIsReady() {
        // Readiness is asked of Vg directly for this placement on every call; the adapter keeps no
        // ready flag of its own.
        return Vg.canPlayAd(getPlacementId());
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        AdConfig playConfig = new AdConfig();
        // The mute setting comes from the base class's isMute and is applied per play call.
        playConfig.setMuted(isMute());

        Class<?> playCallback = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        Object callback = RefUtils.newInterfaceInstance(playCallback, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                logI(StringFog.a(new byte[]{}, new byte[]{}) + method.getName() + StringFog.a(new byte[]{}, new byte[]{}) + args);
                String name = method.getName();
                if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    callbackAdVideoStart(null);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    callbackAdExposure(null);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    // This branch relies on args[1] being a VgException, whose message is appended
                    // to a fixed prefix.
                    callbackAdExposureFailed(StringFog.a(new byte[]{}, new byte[]{}) + ((VgException) args[1]).getMessage());
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    callbackAdClicked(null);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    // The close-type event is acted on only when it has three arguments, and
                    // args[1] is read as a completion flag. For example, {a, true, b} reports
                    // complete and then close, {a, false, b} reports close only, and any other
                    // length reports nothing.
                    if (args.length == 3) {
                        boolean complete = (boolean) args[1];
                        if (complete) {
                            callbackAdVideoComplete(null);
                        }
                        callbackAdClose(null);
                    }
                }
                return null;
            }
        });
        // Starts playback for the placement with the mute config and the proxy as the play
        // callback.
        Vg.playAd(getPlacementId(), playConfig, (PlayAdCallback) callback);
    }
}
