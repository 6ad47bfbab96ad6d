/*
 * Adapts a native ad network to AdNativeWrapBase through NativeADHelper, which holds the
 * reflective nativeAd object. The helper forwards that object's events through NativeAdCallback.
 * createNetworkAd creates the helper, and loading, the text getters, view binding and destroy all
 * call methods on helper.nativeAd by reflection, so createNetworkAd must come first. Icon and
 * image URLs come straight from the helper. The ad is always reported as non-video with no video
 * controller.
 */
package com.ap.android.trunk.sdk.ad.platform.tpntick;

import android.view.View;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAD extends AdNativeWrapBase {
    /**
     * Appends this instance's hashCode to a fixed prefix, giving each adapter instance its own
     * tag.
     */
    private final String tag = StringFog.a(new byte[]{}, new byte[]{}) + hashCode();

    private NativeADHelper helper;

    /**
     * Starts empty and is never left null by realBindAdToView.
     */
    private List<View> clickViews = new ArrayList<>();

    @Override
    public void createNetworkAd(AdConfig2 config) throws Exception {
        // Each helper event maps one-to-one onto the matching base-class callback.
        helper = new NativeADHelper(getPlacementId(), new NativeADHelper.NativeAdCallback() {
            @Override
            public void onAdLoaded() {
                callbackThirdAdFillAndLoadSuccess(null);
            }

            @Override
            public void onAdLoadFailed(String errMsg) {
                callbackAdRequestOrLoadFailed(null, errMsg, true);
            }

            @Override
            public void onAdClicked() {
                callbackAdClicked(null);
            }

            @Override
            public void onAdExposureFailed(String errMsg) {
                callbackAdExposureFailed(errMsg);
            }

            @Override
            public void onAdExposure() {
                callbackAdExposure(null);
            }
        });

    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback callback) {
        SDKIniter.init(getIntegrationHandler().platformConfig.initParams, callback);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // The method is looked up on a class resolved by name rather than on nativeAd.getClass(),
        // then invoked on helper.nativeAd.
        RefUtils.getMethod(RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{})),
                StringFog.a(new byte[]{}, new byte[]{})).invoke(helper.nativeAd);

    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        return false;
    }

    @Override
    public String realGetTitle() throws Exception {
        // getMethod finds only public methods. toString throws NullPointerException if the call
        // returns null, and the description and action-text getters below behave the same way.
        return helper.nativeAd.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}))
                .invoke(helper.nativeAd).toString();
    }

    @Override
    public String realGetDesc() throws Exception {
        return helper.nativeAd.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}))
                .invoke(helper.nativeAd).toString();
    }

    @Override
    public String realGetActionText() throws Exception {
        return helper.nativeAd.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}))
                .invoke(helper.nativeAd).toString();
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return helper.getIconUrl();
    }

    @Override
    public String realGetImageUrl() throws Exception {
        return helper.getImageUrl();
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        return null;
    }

    @Override
    public void realBindAdToView(APAdNativeAdContainer apAdNativeAdContainer, List<View> list) throws Exception {
        // The bound method takes (View, List); the container is passed as the View, along with the
        // list of clickable views.
        helper.nativeAd.getClass()
                .getMethod(StringFog.a(new byte[]{}, new byte[]{}), View.class, List.class)
                .invoke(helper.nativeAd, apAdNativeAdContainer, list);

        // The caller's list is kept, with null replaced by an empty list.
        clickViews = list;
        if (clickViews == null){
            clickViews = new ArrayList<>();
        }

    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        // Dereferences helper without a null check, so onDestroy relies on createNetworkAd having
        // run; the base-class cleanup happens first.
        helper.nativeAd.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}))
                .invoke(helper.nativeAd);
    }

}
