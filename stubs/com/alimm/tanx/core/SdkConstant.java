// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core;

public class SdkConstant {
    private static final String SDK_VERSION = "3.5.2";

    private SdkConstant() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
