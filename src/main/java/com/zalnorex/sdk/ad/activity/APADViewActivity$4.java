package com.zalnorex.sdk.ad.activity;

import android.webkit.DownloadListener;

import com.fort.andJni.JniLib1741142431;

final class APADViewActivity$4 implements DownloadListener {
    public APADViewActivity activity;

    @Override
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        JniLib1741142431.cV(this, str, str2, str3, str4, j, 163);
    }

    public APADViewActivity$4(APADViewActivity activity) {
        JniLib1741142431.cV(this, activity, 164);
    }
}
