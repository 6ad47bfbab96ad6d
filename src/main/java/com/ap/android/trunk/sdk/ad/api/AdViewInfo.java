package com.ap.android.trunk.sdk.ad.api;

/**
 * Size and position of an ad view, and the down/up points of a touch on it.
 */
public class AdViewInfo {
    public int width;
    public int height;
    public int x;
    public int y;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
}
