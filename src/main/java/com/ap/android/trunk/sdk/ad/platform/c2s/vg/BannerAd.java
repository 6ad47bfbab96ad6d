/*
 * Adapts a Vg SDK banner placement to the AdBannerWrapBase lifecycle. loadNetworkAd asks Banners
 * to load the placement at BANNER size, and a proxied load callback turns the result into the base
 * class's fill or failure reports. Later, getAdView builds a VgBanner only if Banners says the
 * placement can play, and keeps it in a field so onDestroy can release it. SDK callbacks reach
 * this class through dynamic proxies whose invoke methods pick a branch by comparing the called
 * method's name with decrypted strings.
 */
package com.ap.android.trunk.sdk.ad.platform.c2s.vg;

import android.view.View;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.apd.sdk.c2s.vg.show.AdConfig;
import com.apd.sdk.c2s.vg.show.BannerAdConfig;
import com.apd.sdk.c2s.vg.show.Banners;
import com.apd.sdk.c2s.vg.show.LoadAdCallback;
import com.apd.sdk.c2s.vg.show.PlayAdCallback;
import com.apd.sdk.c2s.vg.show.VgBanner;
import com.apd.sdk.c2s.vg.show.error.VgException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class BannerAd extends AdBannerWrapBase {
    /**
     * Holds the view from the last getAdView call that found the placement playable; it stays null
     * otherwise, which is why onDestroy checks it.
     */
    private VgBanner banner;

    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
        // Only logs the slot and placement ids; the SDK objects are made later, in loadNetworkAd
        // and getAdView.
        logD(StringFog.decrypt(new byte[]{}, new byte[]{}) + getSlotId()
                + StringFog.decrypt(new byte[]{}, new byte[]{}) + getPlacementId());
    }

    @Override
    public void onDestroy() throws Exception {
        // The base class is torn down first, and the SDK banner is destroyed only if one was ever
        // built.
        super.onDestroy();
        if (banner != null) {
            banner.destroyAd();
        }
    }

    @Override
    public View getAdView() throws Exception {
        // When the placement is not playable, no new banner is built and the method returns
        // whatever the field already holds, which is null if none was built before.
        if (Banners.canPlayAd(getPlacementId(), AdConfig.AdSize.BANNER)) {
            // The callback interface is loaded by name and implemented through a dynamic proxy
            PlayAdCallback adCallback = (PlayAdCallback) RefUtils.newInterfaceInstance(RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{})),
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Logs every callback by method name before dispatch, so unmatched
                            // callbacks still leave a trace.
                            logI(StringFog.decrypt(new byte[]{}, new byte[]{}) + method.getName()
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + args);
                            String name = method.getName();
                            if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                // The first matched name is reported as an exposure with no extra
                                // data.
                                callbackAdExposure(null);
                            } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                // The close is reported only when the callback carries exactly one
                                // argument; calls of the same name with any other count are
                                // ignored.
                                if (args.length == 1) {
                                    callbackAdClose(null);
                                }
                            } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                callbackAdClicked(null);
                            } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                // The failure text is a decrypted prefix followed by the message
                                // of the VgException passed as the second argument.
                                callbackAdExposureFailed(StringFog.decrypt(new byte[]{}, new byte[]{})
                                        + ((VgException) args[1]).getMessage());
                            }
                            return null;
                        }
                    });
            // The size here matches the size used for the load and for canPlayAd, so all three
            // refer to the same banner slot.
            banner = Banners.getBanner(getPlacementId(), AdConfig.AdSize.BANNER, adCallback);
        }
        return banner;
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // The load callback interface is looked up by name; if it cannot be found, the load fails
        // at once and no request reaches the SDK.
        Class loadAdCback = RefUtils.getClass(StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (loadAdCback == null) {
            callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        LoadAdCallback adLoadCallback = (LoadAdCallback) RefUtils.newInterfaceInstance(loadAdCback,
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String name = method.getName();
                        if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                        } else if (name.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            // A load the SDK reports as finished is still checked with canPlayAd,
                            // so one that cannot play is reported as a load failure, not as fill.
                            if (Banners.canPlayAd(getPlacementId(), AdConfig.AdSize.BANNER)) {
                                callbackThirdAdFillAndLoadSuccess(null);
                            } else {
                                callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                            }
                        }
                        return null;
                    }
                });
        BannerAdConfig vgAdc = new BannerAdConfig();
        vgAdc.setAdSize(AdConfig.AdSize.BANNER);
        Banners.loadBanner(getPlacementId(), vgAdc, adLoadCallback);
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback callback) {
        // The appKey argument is not used; the integration handler's config content is passed on
        // and decoded by SdkIniter instead.
        SdkIniter.init(getContext(), getIntegrationHandler().config.content, appId, callback);
    }
}
