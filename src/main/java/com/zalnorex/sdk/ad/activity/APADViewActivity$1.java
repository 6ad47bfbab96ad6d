package com.zalnorex.sdk.ad.activity;

import com.fort.andJni.JniLib1741142431;

final class APADViewActivity$1 implements Runnable {
    public APADViewActivity activity;

    @Override
    public final void run() {
        APADViewActivity.getImageView(activity).setVisibility(0);
    }

    public APADViewActivity$1(APADViewActivity activity) {
        JniLib1741142431.cV(this, activity, 142);
    }
}
