package com.ap.android.trunk.sdk.ad.api;

import java.util.List;

public interface ADLoadCallback {
    void onLandingPageOpened();

    void onVideoCompleted();

    void onAdDismissed();

    void onAdClosed();

    void onAdClicked();

    void onAdShown();

    void onRequestFailed();

    void onLoadFailed();

    void onVideoCacheFailed();

    void onTrackClickUrls(String key, List<String> urls);

    void onTrackImpressionUrls(String key, List<String> urls);

    void onTrackProgress(String key, String value, double amount);

    void onTrackDuration(String key, String value, double amount);

    void onTrackClick(String key, String value);

    void onTrackImpression(String key, String value);

    void onTrackVideoStart(String key, String value);

    void onTrackVideoEnd(String key, String value);

    void onTrackVideoPause(String key, String value);

    void onAdLoaded(APIBaseAD ad);

    void onMaterialLoaded(APIBaseAD ad);

    void onMaterialFailed(APIBaseAD ad);

    void onBackupMaterialLoaded(APIBaseAD ad);

    void onVideoCached(APIBaseAD ad);

    void onTrackEvent(String event);

    void onDownloadStarted(String value);

    void onDownloadFinished(String value);

    void onAppInstalled(String value);

    default void onLoaded(APIAD ad) {
        onAdLoaded(ad);
    }

    /** The landing page opens. */
    default void onOpen(String url, List<String> visitedUrls) {
        onLandingPageOpened();
    }

    /** The landing page closes. */
    default void onClose(String url, List<String> visitedUrls) {
        onAdDismissed();
    }
}
