package com.ap.android.trunk.sdk.ad.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.ad.nativ.NativeAdParams;

/**
 * End card for a large space below the video: the main image, icon and texts, and a wide action.
 */
public class PortraitLargeTemplate extends EndCardTemplate {
    public PortraitLargeTemplate(Context context, NativeAdParams params) {
        super(context, params);
    }

    @Override
    public View inflate(ViewGroup container) {
        LinearLayout card = card(LinearLayout.VERTICAL);
        card.addView(image(params.image, params.imageUrl, -1, 0), new LinearLayout.LayoutParams(-1, 0, 1));
        card.addView(header(64), new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(12);
        card.addView(action(), lp);
        return card;
    }
}
