package com.zalnorex.sdk.ad.activity;

import android.view.View;

import com.fort.andJni.JniLib1741142431;

final class APADViewActivity$4$1 implements View.OnClickListener {
    public String url;
    public APADViewActivity$4 owner;

    @Override
    public final void onClick(View view) {
        JniLib1741142431.cV(this, view, 160);
    }

    public APADViewActivity$4$1(APADViewActivity$4 listener, String str) {
        JniLib1741142431.cV(this, listener, str, 161);
    }
}
