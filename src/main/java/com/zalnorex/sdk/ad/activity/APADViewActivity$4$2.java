package com.zalnorex.sdk.ad.activity;

import android.view.View;

import com.fort.andJni.JniLib1741142431;

final class APADViewActivity$4$2 implements View.OnClickListener {
    public APADViewActivity$4 owner;

    @Override
    public final void onClick(View view) {
    }

    public APADViewActivity$4$2(APADViewActivity$4 listener) {
        JniLib1741142431.cV(this, listener, 162);
    }
}
