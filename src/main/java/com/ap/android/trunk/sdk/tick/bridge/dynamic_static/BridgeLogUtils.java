package com.ap.android.trunk.sdk.tick.bridge.dynamic_static;

import com.ap.android.trunk.sdk.core.utils.LogUtils;

public class BridgeLogUtils {

    public static void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogUtils.e(tag, msg, tr);
    }
}
