/*
 * Wraps a native ad from APLTickNativeADHelper as an interstitial. createNetworkAd builds the
 * helper for the placement, and loadNetworkAd registers a listener on it. On success that listener
 * reports fill and downloads the icon and main image through MaterialLoadHelper, and it reports
 * load success only once at least one bitmap exists. showNetworkAd passes the helper's texts and
 * the downloaded bitmaps to InterstitialAdShower, whose callbacks report exposure, close and view
 * binding back to the base class. onDestroy recycles the bitmaps and destroys the helper.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.api.AdViewInfo;
import com.ap.android.trunk.sdk.ad.base.annotation.AdPlatform;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.ad.interstitial.InterstitialAdListener;
import com.ap.android.trunk.sdk.ad.interstitial.InterstitialAdShower;
import com.ap.android.trunk.sdk.ad.nativ.NativeAdParams;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.List;

@AdPlatform
public class NativeInterstitialAD extends AdInterstitialWrapBase {

    /**
     * Set in createNetworkAd; loadNetworkAd and showNetworkAd use it without a null check, so
     * createNetworkAd must run before either of them.
     */
    private APLTickNativeADHelper nativeAdHelper;

    /**
     * Keeps the downloaded bitmaps from load until show; showNetworkAd reads its iconBitmap and
     * mainBitmap fields directly.
     */
    private final MaterialLoadHelper materialLoader = new MaterialLoadHelper();

    /**
     * Becomes true only after at least one material bitmap has arrived, and nothing here resets
     * it, so realIsReady stays true after the first successful load.
     */
    private boolean adLoaded;

    @Override
    public void createNetworkAd(AdConfig2 config2) throws Exception {
        nativeAdHelper = new APLTickNativeADHelper(getPlacementId());
    }

    @Override
    public void initSdk(String gdtAppId, String siteName, InitCallback callback) {
        // The app id comes from the integration's platform config; the gdtAppId and siteName
        // arguments are not used.
        SDKIniter.init(getIntegrationHandler().platformConfig.appId, callback);
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void loadNetworkAd() throws Exception {
        nativeAdHelper.setAdListener(new APLTickNativeADHelper.Callback() {
            @Override
            public void onLoadSuccess() {
                // Fill is reported as soon as the helper succeeds, before any image is downloaded,
                // so fill and load success arrive as two separate callbacks.
                callbackThirdAdFillAndStartLoad(null);

                materialLoader.loadMaterials(nativeAdHelper.getIconUrl(), nativeAdHelper.getImageUrl(), new MaterialLoadHelper.MaterialLoadCallback() {
                    @Override
                    public void onMaterialsLoaded(Bitmap iconBitmap, Bitmap imageBitmap) {
                        // The load fails only when both bitmaps are null; for example, an icon
                        // without a main image still counts as loaded.
                        if (iconBitmap == null && imageBitmap == null) {
                            callbackAdRequestOrLoadFailed(null, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                        } else {
                            adLoaded = true;
                            callbackAdLoadSuccess(null);
                        }
                    }
                });
            }

            @Override
            public void onLoadFailed(String error) {
                callbackAdRequestOrLoadFailed(null, error, true);
            }

            // Left empty because exposure is reported from the shower's onShow callback, with the
            // view's measured bounds.
            @Override
            public void onExposure() {

            }

            @Override
            public void onClick() {
                callbackAdClicked(null);
            }
        });
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();

        // The bitmaps are recycled first; the null check covers the case where createNetworkAd
        // never ran or threw.
        materialLoader.recycleBitmaps();

        if (nativeAdHelper != null) {
            nativeAdHelper.destroy();
        }
    }

    @Override
    public boolean realIsReady() {
        return adLoaded;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();

        // The helper's texts and URLs are passed with the cached bitmaps and the fixed values
        // 5.0F, 0L and false, and they reach NativeAdParams unchanged.
        new InterstitialAdShower(getActivity(), getPlacementId(), getSlotId())
                .show(
                        new NativeAdParams(
                                nativeAdHelper.getTitle(), nativeAdHelper.getDesc(),
                                nativeAdHelper.getIconUrl(), nativeAdHelper.getImageUrl(),
                                materialLoader.iconBitmap, materialLoader.mainBitmap,
                                5.0F, 0L, false, nativeAdHelper.getActionText()
                        ),
                        new InterstitialAdListener() {
                            @Override
                            public void onShow(final View view) {
                                // Report exposure once the view has been laid out
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getX and getY are the view's position within its parent,
                                        // translation included, and the casts truncate them; for
                                        // example, a y of 12.7 is reported as 12.
                                        AdViewInfo viewInfo = new AdViewInfo();
                                        viewInfo.width = view.getWidth();
                                        viewInfo.height = view.getHeight();
                                        viewInfo.y = (int) view.getY();
                                        viewInfo.x = (int) view.getX();
                                        callbackAdExposure(viewInfo);
                                    }
                                });
                            }

                            // Clicks are reported through the helper listener's onClick, not from
                            // this callback.
                            @Override
                            public void onClick(AdViewInfo viewInfo) {

                            }

                            @Override
                            public void onClose(AdViewInfo viewInfo) {
                                callbackAdClose(viewInfo);
                            }

                            @Override
                            public void onExposureFailed(String msg) {
                                callbackAdExposureFailed(msg);
                            }

                            @Override
                            public void onBindView(ViewGroup container, List<View> clickableViewList) {
                                try {
                                    // Click binding is delegated to the helper. Any Throwable is
                                    // logged as a warning so that it does not propagate out of the
                                    // shower callback.
                                    nativeAdHelper.bindView(container, clickableViewList);
                                } catch (Throwable e) {
                                    LogUtils.w(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
                                }
                            }
                        });
    }

}
