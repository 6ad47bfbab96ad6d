package com.ap.android.trunk.sdk.core.utils;

import android.webkit.CookieManager;

public class WebInitUtils {

    /**
     * Lets the WebView keep cookies, so a landing page keeps its session across pages.
     */
    public static void init() {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
