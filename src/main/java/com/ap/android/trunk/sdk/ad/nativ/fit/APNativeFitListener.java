package com.ap.android.trunk.sdk.ad.nativ.fit;

public interface APNativeFitListener {
    void onAdLoaded(APINativeBase ad);

    void onAdLoadFailed(APINativeBase ad, String message);

    void onAdExposed(APINativeBase ad);

    void onAdClicked(APINativeBase ad);

    void onAdClosed(APINativeBase ad);

    void onDownloadStarted(String value);

    void onDownloadFinished(String value);

    void onAppInstalled(String value);
}
