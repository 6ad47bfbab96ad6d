package com.zalnorex.sdk.ad.activity;

import android.content.Intent;
import android.view.View;

import com.fort.andJni.JniLib1741142431;

final class APADViewActivity$2$1 implements View.OnClickListener {
    public boolean external_flag;
    public APADViewActivity$2 outer;
    public Intent intent;

    @Override
    public final void onClick(View view) {
        JniLib1741142431.cV(this, view, 143);
    }

    public APADViewActivity$2$1(APADViewActivity$2 client, Intent intent, boolean externalFlag) {
        JniLib1741142431.cV(this, client, intent, externalFlag, 144);
    }
}
