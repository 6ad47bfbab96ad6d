package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.concurrent.handler.HandlerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads a small file into the cache dir ({@code <cache>/<urlType>/md5(url)}), once; the listener is called on the main thread. */
public class SmallFileLoader {

    public static void load(String url, String urlType, final SmallFileLoadListener listener) {
        final File file;
        final Request request;
        try {
            File dir = new File(APCore.getContext().getCacheDir(), urlType == null ? "" : urlType);
            dir.mkdirs();
            file = new File(dir, CryptoUtils.md5(url));
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            callback(listener, null, e.toString());
            return;
        }
        if (file.length() > 0) {
            callback(listener, file, null);
            return;
        }
        RequestClient.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback(listener, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File tmp = new File(file.getPath() + ".tmp");
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    tmp.delete();
                    callback(listener, null, e.toString());
                    return;
                }
                if (tmp.renameTo(file)) {
                    callback(listener, file, null);
                } else {
                    callback(listener, null, "rename failed");
                }
            }
        });
    }

    private static void callback(final SmallFileLoadListener listener, final File file, final String error) {
        if (listener == null) {
            return;
        }
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    listener.success(file);
                } else {
                    listener.failed(error);
                }
            }
        });
    }
}
