package com.ap.android.trunk.sdk.ad.base;

public interface SdkInitCallback {
    void onSuccess();

    void onFailure(String msg);
}
