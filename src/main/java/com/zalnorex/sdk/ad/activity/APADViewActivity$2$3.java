package com.zalnorex.sdk.ad.activity;

import com.fort.andJni.JniLib1741142431;

final class APADViewActivity$2$3 implements Runnable {
    public APADViewActivity$2 owner;

    @Override
    public final void run() {
        owner.activity.finish();
    }

    public APADViewActivity$2$3(APADViewActivity$2 client) {
        JniLib1741142431.cV(this, client, 147);
    }
}
