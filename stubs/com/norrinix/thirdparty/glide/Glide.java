// Small working replacement for the relocated Glide (com.bumptech.glide) calls with(Activity).load(Uri).into(ImageView): decodes the image at once with BitmapFactory, no cache, no resizing.
package com.norrinix.thirdparty.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

public class Glide {

    private static final String ASSET_PREFIX = "/android_asset/";

    private final Activity activity;
    private Uri uri;

    private Glide(Activity activity) {
        this.activity = activity;
    }

    public static Glide with(Activity activity) {
        return new Glide(activity);
    }

    public Glide load(Uri uri) {
        this.uri = uri;
        return this;
    }

    /**
     * file:///android_asset/... is read through the AssetManager, every other uri (file, content,
     * android.resource) through the ContentResolver. A failed decode leaves the view unchanged.
     */
    public void into(ImageView view) {
        String path = uri == null ? null : uri.getPath();
        try (InputStream in = "file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)
                ? activity.getAssets().open(path.substring(ASSET_PREFIX.length()))
                : activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
