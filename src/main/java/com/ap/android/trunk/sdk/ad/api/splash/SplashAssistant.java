package com.ap.android.trunk.sdk.ad.api.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.nativ.NativeAdParams;

/**
 * Builds a full-size ad view from native material: the main image (or the icon), title, description and action.
 */
public class SplashAssistant {
    private final Context context;
    private final NativeAdParams params;
    private final int width;
    private final int height;

    public SplashAssistant(Context context, NativeAdParams params, ViewGroup root, int width, int height) {
        this.context = context;
        this.params = params;
        this.width = width;
        this.height = height;
    }

    /** @return the view, or null when the material holds no bitmap */
    public View createView() {
        Bitmap bitmap = params.image != null ? params.image : params.icon;
        if (bitmap == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : -1, height > 0 ? height : -1));
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        for (String text : new String[]{params.title, params.desc}) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            layout.addView(view);
        }
        Button action = new Button(context);
        action.setText(params.actionText);
        layout.addView(action);
        return layout;
    }
}
