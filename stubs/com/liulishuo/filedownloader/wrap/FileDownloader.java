// Replacement for the repackaged FileDownloader library (com.liulishuo.filedownloader.wrap): a small working downloader, called members only.
package com.liulishuo.filedownloader.wrap;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    final Map<Integer, BaseDownloadTask> running = new ConcurrentHashMap<>();

    public static void setup(Context context) {
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(this, url);
    }

    public void pause(int id) {
        BaseDownloadTask task = running.get(id);
        if (task != null) {
            task.paused = true;
        }
    }
}
