package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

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

    /** Shows {@code bitmap} in the view or, without one, the image at {@code url} once it is loaded. */
    public static void show(final ImageView view, Bitmap bitmap, final String url) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (url != null && !url.isEmpty()) {
            loadImages(view.getContext(), new ImageLoadCallback() {
                @Override
                public void onImagesLoaded(Map<String, Bitmap> bitmaps) {
                    view.setImageBitmap(bitmaps.get(url));
                }
            }, url);
        }
    }
}
