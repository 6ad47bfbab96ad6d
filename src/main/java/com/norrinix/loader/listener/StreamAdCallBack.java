package com.norrinix.loader.listener;

import android.view.View;

/**
 * One stream (in-feed) ad; its view is ready after onRenderSuccess.
 */
public abstract class StreamAdCallBack extends ExpressAdCallBack {

    public abstract View getExpressAdView();
}
