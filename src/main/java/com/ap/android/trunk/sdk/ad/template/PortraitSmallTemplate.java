package com.ap.android.trunk.sdk.ad.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.ad.nativ.NativeAdParams;

/**
 * End card for a short space below the video: one row of icon, texts and action.
 */
public class PortraitSmallTemplate extends EndCardTemplate {
    public PortraitSmallTemplate(Context context, NativeAdParams params) {
        super(context, params);
    }

    @Override
    public View inflate(ViewGroup container) {
        LinearLayout card = card(LinearLayout.HORIZONTAL);
        card.addView(header(48), new LinearLayout.LayoutParams(0, -2, 1));
        card.addView(action());
        return card;
    }
}
