package com.zalnorex.sdk.ad.activity;

import android.view.View;

import com.fort.andJni.JniLib1741142431;

final class APADViewActivity$5 implements View.OnClickListener {
    public APADViewActivity activity;

    @Override
    public final void onClick(View view) {
        JniLib1741142431.cV(this, view, 165);
    }

    public APADViewActivity$5(APADViewActivity activity) {
        JniLib1741142431.cV(this, activity, 166);
    }
}
