package com.zalnorex.sdk.ad.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zalnorex.sdk.core.utils.CustomWebViewClient;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

final class APADViewActivity$2 extends CustomWebViewClient {
    public final APADViewActivity activity;

    private void handleExternalLink() {
        JniLib1741142431.cV(this, 153);
    }

    public static void callHandleExternalLink(APADViewActivity$2 client) {
        client.handleExternalLink();
    }

    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    private void openIntent(Intent intent, boolean z) {
        JniLib1741142431.cV(this, intent, z, 154);
    }

    private void onLinkBlocked() {
        JniLib1741142431.cV(this, 155);
    }

    private void onRetry() {
        JniLib1741142431.cV(this, 156);
    }

    private void onFinishLoad() {
        JniLib1741142431.cV(this, 157);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        JniLib1741142431.cV(this, webView, str, 149);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        JniLib1741142431.cV(this, webView, str, bitmap, 150);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        JniLib1741142431.cV(this, view, request, error, 151);
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return (WebResourceResponse) JniLib1741142431.cL(this, view, request, 152);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (str != null && !str.equals("") && !str.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !str.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !str.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String fallbackURL = "";
            Intent intent = new Intent();
            if (str.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                    restrictToBrowsable(intent);
                    fallbackURL = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (str.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    intent = Intent.parseUri(str, Intent.URI_ANDROID_APP_SCHEME);
                    restrictToBrowsable(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                intent.setData(Uri.parse(str));
            }
            PackageManager packageManager = activity.getPackageManager();
            boolean isSpecifiedApp = intent.resolveActivity(packageManager) != null;
            if (isSpecifiedApp) {
                openIntent(intent, str.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else if (!TextUtils.isEmpty(fallbackURL)) {
                if (fallbackURL.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || fallbackURL.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return super.shouldOverrideUrlLoading(webView, fallbackURL);
                }
                try {
                    Intent fallbackIntent = Intent.parseUri(fallbackURL, 0);
                    restrictToBrowsable(fallbackIntent);
                    if (fallbackIntent.resolveActivity(packageManager) != null) {
                        openIntent(fallbackIntent, true);
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }

    public APADViewActivity$2(APADViewActivity activity) {
        super();
        this.activity = activity;
    }
}
