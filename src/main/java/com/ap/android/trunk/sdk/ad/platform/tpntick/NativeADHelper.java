package com.ap.android.trunk.sdk.ad.platform.tpntick;

import com.ap.android.trunk.sdk.ad.platform.apltick.APLTickNativeADHelper;

/**
 * tpntick's native helper is not in the tree; it is apltick's helper under tpntick's callback names,
 * with the network's ad object open to the adapter.
 */
public class NativeADHelper extends APLTickNativeADHelper {
    public final Object nativeAd;

    public NativeADHelper(String placementId, final NativeAdCallback callback) throws Exception {
        super(placementId);
        nativeAd = target;
        setAdListener(new Callback() {
            @Override
            public void onLoadSuccess() {
                callback.onAdLoaded();
            }

            @Override
            public void onLoadFailed(String errMsg) {
                callback.onAdLoadFailed(errMsg);
            }

            @Override
            public void onClick() {
                callback.onAdClicked();
            }

            @Override
            public void onExposure() {
                callback.onAdExposure();
            }
        });
    }

    public interface NativeAdCallback {
        void onAdLoaded();

        void onAdLoadFailed(String errMsg);

        void onAdClicked();

        void onAdExposureFailed(String errMsg);

        void onAdExposure();
    }
}
