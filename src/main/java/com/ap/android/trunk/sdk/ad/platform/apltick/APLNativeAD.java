/*
 * Adapts the APLTick native ad to the SDK's AdNativeWrapBase lifecycle by handing each network
 * call to an APLTickNativeADHelper. createNetworkAd must run before loadNetworkAd, the content
 * getters, binding or onDestroy, because each of those uses the helper it creates. loadNetworkAd
 * registers a listener that turns the helper's load, failure, click and exposure events into the
 * base class callbacks. The getters read text and URLs from the helper, and this adapter never
 * reports video.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.view.View;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;

import java.util.ArrayList;
import java.util.List;

public class APLNativeAD extends AdNativeWrapBase {
    private APLTickNativeADHelper helper;
    private List<View> clickViews = new ArrayList<>();
    /**
     * Built when the instance is constructed, from a StringFog prefix plus this object's hashCode,
     * so each instance gets its own key.
     */
    private final String adKey = StringFog.a(new byte[]{}, new byte[]{}) + hashCode();

    @Override
    public void initSdk(String thirdAppId, String thirdAppKey, InitCallback callback) {
        // The third-party app id and key are ignored; only the integration context and the
        // callback reach SDKIniter.
        SDKIniter.init(getIntegrationHandler().sdkParams.context, callback);
    }

    @Override
    public void createNetworkAd(AdConfig2 config) throws Exception {
        helper = new APLTickNativeADHelper(getPlacementId());
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // This only registers the listener, and results arrive later through it. Every event
        // passes null to the base callbacks, so no platform data goes along with them.
        helper.setAdListener(new APLTickNativeADHelper.Callback() {
            @Override
            public final void onLoadSuccess() {
                callbackThirdAdFillAndLoadSuccess(null);
            }

            @Override
            public final void onLoadFailed(String errMsg) {
                callbackAdRequestOrLoadFailed(null, errMsg, true);
            }

            @Override
            public final void onClick() {
                callbackAdClicked(null);
            }

            @Override
            public final void onExposure() {
                callbackAdExposure(null);
            }
        });
    }

    @Override
    public String realGetTitle() throws Exception {
        return helper.getTitle();
    }

    @Override
    public String realGetDesc() throws Exception {
        return helper.getDesc();
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return helper.getIconUrl();
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        // Together with realIsVideoADType returning false, this marks the ad as having no video.
        return null;
    }

    @Override
    public String realGetImageUrl() throws Exception {
        return helper.getImageUrl();
    }

    @Override
    public String realGetActionText() throws Exception {
        return helper.getActionText();
    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        return false;
    }

    @Override
    public void realBindAdToView(APAdNativeAdContainer dummyLayout, List<View> clickViews) throws Exception {
        helper.bindView(dummyLayout, clickViews);
        // After binding, a null list is replaced with an empty one, so the field is never null.
        // The helper still received the original argument, including a null one.
        this.clickViews = clickViews;
        if (this.clickViews == null) {
            this.clickViews = new ArrayList<>();
        }
    }

    @Override
    public void onDestroy() throws Exception {
        // The base class is torn down before the platform ad. If super.onDestroy throws,
        // helper.destroy is skipped.
        super.onDestroy();
        helper.destroy();
    }
}
