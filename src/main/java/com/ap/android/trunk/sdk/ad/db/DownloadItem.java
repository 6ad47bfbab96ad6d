package com.ap.android.trunk.sdk.ad.db;

import java.util.List;

/**
 * A downloaded APK, saved by DownloadService and read back when its package is installed.
 */
public class DownloadItem {
    public String filePath;
    public String packageName;
    public String notificationId;
    public String label;
    public String adId;
    public String adSource;
    public String adType;
    public List<String> downloadingUrls;
}
