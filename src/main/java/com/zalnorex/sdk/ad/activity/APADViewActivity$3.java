package com.zalnorex.sdk.ad.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fort.andJni.JniLib1741142431;

final class APADViewActivity$3 extends WebChromeClient {
    public final APADViewActivity activity;

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        JniLib1741142431.cV(this, webView, i, 158);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        JniLib1741142431.cV(this, webView, str, 159);
    }

    public APADViewActivity$3(APADViewActivity activity) {
        super();
        this.activity = activity;
    }
}
