package com.zalnorex.sdk.ad.activity;

import android.view.View;

import com.fort.andJni.JniLib1741142431;

final class APADViewActivity$2$2 implements View.OnClickListener {
    public APADViewActivity$2 owner;

    @Override
    public final void onClick(View view) {
        JniLib1741142431.cV(this, view, 145);
    }

    public APADViewActivity$2$2(APADViewActivity$2 client) {
        JniLib1741142431.cV(this, client, 146);
    }
}
