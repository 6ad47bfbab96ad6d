/*
 * Exposes onCallback to JavaScript in a WebView and hands each message to a WebViewCallback. The
 * listener call is deferred through HandlerUtils.post instead of running on the thread that
 * JavaScript calls on. Any exception from the listener is logged and goes no further.
 */
package com.ap.android.trunk.sdk.ad.api;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.concurrent.handler.HandlerUtils;

@Keep
public class WebViewBridge {
    private WebViewCallback mListener;

    public WebViewBridge(WebViewCallback mListener) {
        this.mListener = mListener;
    }

    @JavascriptInterface
    public void onCallback(final String message) {
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // A null listener makes messages be dropped quietly rather than throw on the
                // posted task.
                if (mListener != null) {
                    try {
                        mListener.onMessage(message);
                    } catch (Throwable e) {
                        LogUtils.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), e);
                    }
                }
            }
        });
    }

    public interface WebViewCallback {
        void onMessage(String message);
    }
}
