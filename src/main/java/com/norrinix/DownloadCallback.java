package com.norrinix;

/**
 * Progress of an ad's app download, keyed by the ad's uuid.
 */
public interface DownloadCallback {

    void onStart(AdInfo adInfo);

    void onProgress(AdInfo adInfo, int progress);

    void onFailed(String uuid, Throwable throwable);

    void onFinished(String uuid, String path);

    void onInstalled(AdInfo adInfo);
}
