/*
 * Fetches an icon image and a main image through ImageLoader and keeps them in package-visible
 * fields, which NativeBannerAD reads directly. loadMaterials fills those fields from a map keyed
 * by URL and then hands both bitmaps to the caller's callback. recycleBitmaps frees them later.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.graphics.Bitmap;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.ImageLoader;

import java.util.Map;

public class MaterialLoadHelper {

    /**
     * Both fields stay null until a load returns a non-empty map containing the matching URL.
     */
    Bitmap iconBitmap;
    Bitmap mainBitmap;

    private Bitmap getIconBitmap() {
        return iconBitmap;
    }

    private Bitmap getMainBitmap() {
        return mainBitmap;
    }

    public final void loadMaterials(final String iconUrl, final String mainUrl, final MaterialLoadCallback materialLoadCallback) {
        ImageLoader.loadImages(APCore.getContext(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onImagesLoaded(Map<String, Bitmap> bitmapHashMap) {
                // A null or empty map leaves both fields as they were, so a repeat load can report
                // bitmaps from an earlier one.
                if (bitmapHashMap != null && !bitmapHashMap.isEmpty()) {
                    if (iconUrl != null) {
                        iconBitmap = bitmapHashMap.get(iconUrl);
                    }
                    if (mainUrl != null) {
                        mainBitmap = bitmapHashMap.get(mainUrl);
                    }
                }
                // The callback always runs, even when either bitmap, or both, is null.
                materialLoadCallback.onMaterialsLoaded(getIconBitmap(), getMainBitmap());
            }
        }, iconUrl, mainUrl);
    }

    /**
     * Bitmaps that are already recycled are skipped, and errors are swallowed; the fields keep
     * their references.
     */
    public final void recycleBitmaps() {
        try {
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconBitmap.recycle();
            }
            if (mainBitmap != null && !mainBitmap.isRecycled()) {
                mainBitmap.recycle();
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Receives the icon and main bitmaps, either of which may be null.
     */
    public interface MaterialLoadCallback {
        void onMaterialsLoaded(Bitmap iconBitmap, Bitmap mainBitmap);
    }

}
