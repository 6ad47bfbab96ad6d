/*
 * Loads an image bitmap and an icon bitmap in one BitmapLoader request and keeps them in two
 * fields. Those fields can later be freed by recycleBitmaps.
 */
package com.ap.android.trunk.sdk.ad.platform.tpntick;

import android.graphics.Bitmap;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.BitmapLoader;

import java.util.Map;

public class MaterialLoadHelper {

    private Bitmap imageBitmap;
    private Bitmap iconBitmap;

    private void loadMaterials(final String imageUrl, final String iconUrl, final LoadCallback callback) {

        BitmapLoader.load(APCore.getContext(), new BitmapLoader.Callback() {
            @Override
            public void onBitmapsLoaded(Map<String, Bitmap> bitmaps) {

                // If the map is null or empty, both fields keep their earlier values; a URL
                // missing from a non-empty map sets its field to null.
                if (bitmaps != null && !bitmaps.isEmpty() ) {
                    if (imageUrl != null) {
                        imageBitmap = bitmaps.get(imageUrl);
                    }

                    if (iconUrl != null) {
                        iconBitmap = bitmaps.get(iconUrl);
                    }
                }

                Bitmap image = getImageBitmap();
                Bitmap icon = getIconBitmap();
            }
        }, imageUrl, iconUrl);
    }

    private void recycleBitmaps() {

        try {
            // The isRecycled checks stop a bitmap from being recycled twice. Any Throwable is
            // swallowed, so if recycling the image throws, the icon is left unrecycled.
            if (imageBitmap != null && !imageBitmap.isRecycled()) {
                imageBitmap.recycle();
            }
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconBitmap.recycle();
            }
        } catch (Throwable ignore){

        }

    }

    private Bitmap getImageBitmap() {
        return imageBitmap;
    }

    private Bitmap getIconBitmap() {
        return iconBitmap;
    }


    /**
     * A single no-argument notification for a finished load.
     */
    public interface LoadCallback{
        void onLoaded();
    }

}
