package com.ap.android.trunk.sdk.ad.base.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Sizes of a self-rendered banner and the views built from a native ad's material. */
public class BannerHelper {
    public final Context context;
    public int buttonWidth, buttonHeight, buttonTextSize, closeWidth, closeHeight, logoSize, titleTextSize, descTextSize,
            spacing, iconSize, appNameSize, width, height;
    public float tipWidth;

    public BannerHelper(Context context) {
        this.context = context;
    }

    /** A banner led by the main image, its height taken from the image's aspect. */
    public ViewGroup buildWithMainImage(Bitmap image, String title, String desc, String action, int width) {
        int imageWidth = width / 3;
        int imageHeight = image.getWidth() > 0 ? imageWidth * image.getHeight() / image.getWidth() : height;
        return build(image, imageWidth, imageHeight, title, desc, action);
    }

    /** A banner led by the icon. */
    public ViewGroup buildWithIconOnly(Bitmap icon, String title, String desc, String action, int width) {
        return build(icon, iconSize, iconSize, title, desc, action);
    }

    private ViewGroup build(Bitmap bitmap, int imageWidth, int imageHeight, String title, String desc, String action) {
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(spacing, spacing, spacing, spacing);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        root.addView(image, new LinearLayout.LayoutParams(imageWidth, imageHeight));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(spacing, 0, spacing, 0);
        texts.addView(text(title, titleTextSize));
        texts.addView(text(desc, descTextSize));
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(context);
        button.setText(action);
        button.setTextSize(buttonTextSize);
        root.addView(button, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        return root;
    }

    private TextView text(String content, int size) {
        TextView view = new TextView(context);
        view.setText(content);
        view.setTextSize(size);
        return view;
    }
}
