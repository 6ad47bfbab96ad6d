// Replacement for the repackaged FileDownloader library (com.liulishuo.filedownloader.wrap): one download over HTTP into a file,
// with the listener's callbacks posted to the main thread. A path given as a directory gets the MD5 of the URL as the file name.
package com.liulishuo.filedownloader.wrap;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseDownloadTask {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final FileDownloader owner;
    private final String url;
    private String path;
    private FileDownloadListener listener;
    volatile boolean paused;

    BaseDownloadTask(FileDownloader owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public BaseDownloadTask setPath(String path, boolean pathAsDirectory) {
        this.path = pathAsDirectory ? new File(path, md5(url)).getAbsolutePath() : path;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public String getTargetFilePath() {
        return path;
    }

    public int start() {
        final int id = IDS.incrementAndGet();
        owner.running.put(id, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
                owner.running.remove(id);
            }
        }).start();
        return id;
    }

    private void download() {
        int soFar = 0;
        int total = -1;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            total = conn.getContentLength();
            post(0, soFar, total);
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (paused) {
                        post(2, soFar, total);
                        return;
                    }
                    out.write(buf, 0, n);
                    soFar += n;
                    post(1, soFar, total);
                }
            }
            post(3, soFar, total);
        } catch (final Throwable e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.error(BaseDownloadTask.this, e);
                    }
                }
            });
        }
    }

    private void post(final int state, final int soFar, final int total) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (state == 0) {
                    listener.pending(BaseDownloadTask.this, soFar, total);
                } else if (state == 1) {
                    listener.progress(BaseDownloadTask.this, soFar, total);
                } else if (state == 2) {
                    listener.paused(BaseDownloadTask.this, soFar, total);
                } else {
                    listener.completed(BaseDownloadTask.this);
                }
            }
        });
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
