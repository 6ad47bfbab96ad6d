package com.ap.android.trunk.sdk.ad.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.nativ.NativeAdParams;
import com.ap.android.trunk.sdk.core.utils.ImageLoader;

/**
 * Parts of the end cards that the templates build in code from a {@link NativeAdParams}.
 */
abstract class EndCardTemplate {
    final Context context;
    final NativeAdParams params;

    EndCardTemplate(Context context, NativeAdParams params) {
        this.context = context;
        this.params = params;
    }

    /** Builds the end card for {@code container}; the caller adds it. */
    public abstract View inflate(ViewGroup container);

    int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    LinearLayout card(int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(dp(12), dp(12), dp(12), dp(12));
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return layout;
    }

    ImageView image(Bitmap bitmap, String url, int width, int height) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ImageLoader.show(view, bitmap, url);
        return view;
    }

    ImageView icon(int sizeDp) {
        return image(params.icon, params.iconUrl, dp(sizeDp), dp(sizeDp));
    }

    TextView text(String value, int sp, boolean bold) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(bold ? Color.BLACK : Color.GRAY);
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setMaxLines(2);
        view.setPadding(dp(6), dp(4), dp(6), dp(4));
        return view;
    }

    TextView action() {
        TextView view = text(params.actionText, 16, true);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF2D7CF6);
        background.setCornerRadius(dp(20));
        view.setBackground(background);
        view.setPadding(dp(20), dp(8), dp(20), dp(8));
        return view;
    }

    /** Icon, then title over description. */
    LinearLayout header(int iconDp) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(icon(iconDp));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(params.title, 16, true));
        texts.addView(text(params.desc, 13, false));
        row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1));
        return row;
    }
}
