package com.ap.android.trunk.sdk.dynamic;

public enum State {
    LOADING, FINISHED
}
