/*
 * Adapts FoxSdk rewarded video to the AdVideoWrapBase lifecycle in the same way as the
 * interstitial adapter. createNetworkAd registers a proxy listener, loadNetworkAd marks a load as
 * pending and starts it, and the listener turns SDK events into wrapper callbacks. Unlike the
 * interstitial, the load result carries a fill flag that chooses between load success and load
 * failure. Loading, showing and listener registration are all static calls made by name through
 * ReflectUtils. Initialisation goes through SdkIniter.
 */
package com.ap.android.trunk.sdk.ad.platform.ra;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.annotation.AdPlatform;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;
import com.foxad.ads.RewardedVideoListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

@AdPlatform
public class VideoAd extends AdVideoWrapBase {

    /**
     * loading ensures only a load-result event that arrives while a load is pending is handled.
     * ready holds the fill flag from that event and is cleared after a show.
     */
    private boolean loading, ready = false;

    @Override
    public void createNetworkAd(AdConfig2 config) throws Exception {
        // Proxy listener that maps SDK callbacks by method name onto the wrapper callbacks
        Object listener = ReflectUtils.on(RewardedVideoListener.class).proxy(new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                logD(StringFog.decrypt(new byte[]{}, new byte[]{}) + method.getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + args);
                String name = method.getName();
                if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    callbackAdClose(null);
                } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    if (!loading) {
                        return null;
                    }
                    // First argument tells whether the ad was filled
                    ready = (boolean) args[0];
                    loading = false;
                    if (!ready) {
                        callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                    } else {
                        callbackThirdAdFillAndLoadSuccess(null);
                    }
                } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    // One start event produces two callbacks: exposure first, then video start.
                    callbackAdExposure(null);
                    callbackAdVideoStart(null);
                } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    callbackAdExposureFailed("");
                } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    callbackAdVideoComplete(null);
                } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    callbackAdClicked(null);
                }
                return null;
            }
        });
        // The listener is passed as the only argument to a static method, called reflectively on a
        // class looked up by name.
        ReflectUtils.on(ReflectUtils.forName(StringFog.decrypt(new byte[]{}, new byte[]{})))
                .call(StringFog.decrypt(new byte[]{}, new byte[]{}), new Object[]{listener});
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // The flag is set before the reflective load call, so a load-result event fired during
        // that call is still accepted.
        loading = true;
        ReflectUtils.on(ReflectUtils.forName(StringFog.decrypt(new byte[]{}, new byte[]{})))
                .invoke(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean realIsReady() {
        return ready;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        ReflectUtils.on(ReflectUtils.forName(StringFog.decrypt(new byte[]{}, new byte[]{})))
                .invoke(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Clearing the flag after the show makes realIsReady return false until another load
        // reports a fill.
        ready = false;
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        getContext();
        SdkIniter.init(appId, initCallback);
    }
}
