package com.ap.android.trunk.sdk.ad.api.interaction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.nativ.NativeAdParams;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

/**
 * Puts the ad's action button at the bottom of a container; the action opens the deeplink, else the landing page.
 */
public class AdInteractionBinder {
    public static void bind(Activity activity, ViewGroup container, boolean wholeArea, NativeAdParams params) {
        bindWithOffset(activity, container, wholeArea, 0, params);
    }

    /** {@code offset}: pixels kept free below the button; {@code wholeArea}: the whole container acts too. */
    public static void bindWithOffset(final Activity activity, ViewGroup container, boolean wholeArea, int offset, final NativeAdParams params) {
        if (CoreUtils.isEmpty(params.actionText)) {
            return;
        }
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = CoreUtils.isNotEmpty(params.deeplink) ? params.deeplink : params.landingUrl;
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    CoreUtils.handleExceptions(e);
                    if (url != params.landingUrl && CoreUtils.isNotEmpty(params.landingUrl)) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params.landingUrl)));
                        } catch (Exception e2) {
                            CoreUtils.handleExceptions(e2);
                        }
                    }
                }
            }
        };
        float density = activity.getResources().getDisplayMetrics().density;
        TextView button = new TextView(activity);
        button.setText(params.actionText);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF2D7CF6);
        background.setCornerRadius(22 * density);
        button.setBackground(background);
        button.setOnClickListener(open);
        if (wholeArea) {
            container.setOnClickListener(open);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (240 * density), (int) (44 * density),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = offset + (int) (24 * density);
        container.addView(button, lp);
    }
}
