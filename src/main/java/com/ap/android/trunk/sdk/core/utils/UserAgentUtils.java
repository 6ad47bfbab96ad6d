package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentUtils {

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent");
        }
    }
}
