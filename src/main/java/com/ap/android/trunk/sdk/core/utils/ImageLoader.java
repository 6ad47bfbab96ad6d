package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ap.android.trunk.sdk.core.utils.concurrent.handler.HandlerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads and decodes images off the main thread; answers on the main thread with the bitmaps by URL.
 */
public class ImageLoader {

    public interface ImageLoadCallback {
        void onImagesLoaded(Map<String, Bitmap> bitmaps);
    }

    public static void loadImages(Context context, final ImageLoadCallback callback, final String... urls) {
        new Thread(() -> {
            final Map<String, Bitmap> bitmaps = new HashMap<>();
            for (String url : urls) {
                if (url == null || bitmaps.containsKey(url)) {
                    continue;
                }
                try {
                    byte[] body = RequestClient.get(url);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                    if (bitmap != null) {
                        bitmaps.put(url, bitmap);
                    }
                } catch (Exception e) {
                    LogUtils.w("ImageLoader", url, e);
                }
            }
            HandlerUtils.post(() -> callback.onImagesLoaded(bitmaps));
        }).start();
    }
}
