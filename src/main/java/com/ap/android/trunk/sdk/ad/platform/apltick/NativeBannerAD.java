/*
 * Builds a banner out of a native ad. APLTickNativeADHelper supplies the text, the image URLs and
 * view binding, while MaterialLoadHelper downloads the images. createNetworkAd must run first
 * because it creates nativeHelper, which loadNetworkAd uses to register callbacks. When the native
 * load succeeds, fill is reported and the images are fetched; load success follows only if at
 * least one image arrived. getAdView picks a BannerHelper layout depending on whether the main
 * image exists, wraps it, and binds it inside an APAdNativeAdContainer.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.annotation.AdPlatform;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.banner.BannerHelper;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;

import java.util.Arrays;

@AdPlatform
public class NativeBannerAD extends AdBannerWrapBase {

    /**
     * Created by createNetworkAd; loadNetworkAd, getAdView and binding all dereference it.
     */
    private APLTickNativeADHelper nativeHelper;
    /**
     * Holds the downloaded bitmaps between the load callback and getAdView.
     */
    private final MaterialLoadHelper materialHelper = new MaterialLoadHelper();

    @Override
    public void createNetworkAd(AdConfig2 adConfig2) throws Exception {
        nativeHelper = new APLTickNativeADHelper(getPlacementId());
    }

    @Override
    public void loadNetworkAd() throws Exception {
        nativeHelper.setAdListener(new APLTickNativeADHelper.Callback() {

            @Override
            public void onLoadSuccess() {
                // Fill is reported before the images are fetched, and load success only after they
                // arrive.
                callbackThirdAdFillAndStartLoad(null);
                materialHelper.loadMaterials(nativeHelper.getIconUrl(), nativeHelper.getImageUrl(), new MaterialLoadHelper.MaterialLoadCallback() {
                    @Override
                    public void onMaterialsLoaded(Bitmap iconBitmap, Bitmap mainBitmap) {
                        // The load fails only when both images are missing; for example, an icon
                        // present with no main image counts as success and leads to the icon-only
                        // layout.
                        if (iconBitmap == null && mainBitmap == null) {
                            callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                        } else {
                            callbackAdLoadSuccess(null);
                        }
                    }
                });
            }

            @Override
            public void onLoadFailed(String errMsg) {
                callbackAdRequestOrLoadFailed(null, errMsg, true);
            }

            @Override
            public void onClick() {
                callbackAdClicked(null);
            }

            @Override
            public void onExposure() {
            }
        });
    }

    @Override
    public View getAdView() throws Exception {
        FrameLayout target = new FrameLayout(getContext());
        ViewGroup adView;
        BannerHelper bannerHelper = getBannerHelper();
        // The main image is preferred; after a successful load at least one bitmap is non-null, so
        // the else branch then has the icon.
        if (materialHelper.mainBitmap != null) {
            adView = bannerHelper.buildWithMainImage(
                    materialHelper.mainBitmap,
                    nativeHelper.getTitle(),
                    nativeHelper.getDesc(),
                    nativeHelper.getActionText(),
                    getBannerContainerWidth());
        } else {
            adView = bannerHelper.buildWithIconOnly(
                    materialHelper.iconBitmap,
                    nativeHelper.getTitle(),
                    nativeHelper.getDesc(),
                    nativeHelper.getActionText(),
                    getBannerContainerWidth());
        }
        target.addView(adView);
        // The FrameLayout serves as the parent, and the built layout is passed on as the view to
        // bind.
        return creatBannerView(target, adView);
    }

    private View creatBannerView(ViewGroup parent, ViewGroup target) throws Exception {
        // This wrapper container, not the FrameLayout, is what the host receives.
        ViewGroup adContainer = new APAdNativeAdContainer(getContext());
        adContainer.addView(parent);
        // Passes the FrameLayout as the container and a one-element list holding the built layout.
        nativeHelper.bindView(parent, Arrays.asList(new View[]{target}));
        return adContainer;
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        // nativeHelper is null if createNetworkAd never ran.
        if (nativeHelper != null) {
            nativeHelper.destroy();
        }
    }

    @Override
    public void initSdk(String appKey, String appSecret, InitCallback initCallback) {
        // Uses the same SDKIniter startup as the package's other formats, with the integration's
        // init parameters.
        SDKIniter.init(getIntegrationHandler().integration.initParams, initCallback);
    }

}
