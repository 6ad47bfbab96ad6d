package com.norrinix.loader.listener;

import android.view.View;

/**
 * One full-screen vertical video (draw) ad that the network renders itself.
 */
public abstract class DrawFeedExpressAdCallBack extends ExpressAdCallBack {

    public abstract View getExpressAdView();

    public abstract void resumeVideo();
}
