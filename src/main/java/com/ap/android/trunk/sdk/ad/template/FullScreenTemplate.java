package com.ap.android.trunk.sdk.ad.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.ad.nativ.NativeAdParams;

/**
 * End card over the whole screen: a large icon, the texts and the action, centred.
 */
public class FullScreenTemplate extends EndCardTemplate {
    public FullScreenTemplate(Context context, NativeAdParams params) {
        super(context, params);
    }

    @Override
    public View inflate(ViewGroup container) {
        LinearLayout card = card(LinearLayout.VERTICAL);
        card.addView(icon(80));
        card.addView(text(params.title, 20, true));
        card.addView(text(params.desc, 14, false));
        card.addView(action());
        return card;
    }
}
