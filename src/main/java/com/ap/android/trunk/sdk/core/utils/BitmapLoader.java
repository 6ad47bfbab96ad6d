package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Map;

/**
 * {@link ImageLoader} under the names tpntick calls.
 */
public class BitmapLoader {

    public interface Callback extends ImageLoader.ImageLoadCallback {
        void onBitmapsLoaded(Map<String, Bitmap> bitmaps);

        @Override
        default void onImagesLoaded(Map<String, Bitmap> bitmaps) {
            onBitmapsLoaded(bitmaps);
        }
    }

    public static void load(Context context, Callback callback, String... urls) {
        ImageLoader.loadImages(context, callback, urls);
    }
}
