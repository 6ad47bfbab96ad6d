package com.ap.android.trunk.sdk.ad.base;

/** Result of a network SDK's init; the other names the adapters call are aliases. */
public abstract class InitCallback implements SdkInitCallback {
    public abstract void onSuccess();

    public abstract void onFailed(String msg);

    public void onFailure(String msg) {
        onFailed(msg);
    }

    public void onFail(String msg) {
        onFailed(msg);
    }

    public void onInitFailed(String msg) {
        onFailed(msg);
    }

    public void onInitSuccess() {
        onSuccess();
    }

    public void onComplete() {
        onSuccess();
    }

    public void onInitComplete() {
        onSuccess();
    }
}
