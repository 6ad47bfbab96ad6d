package com.norrinix.loader.listener;

import android.app.Activity;
import android.view.View;

import com.norrinix.loader.AdInfoBase;

/**
 * One feed ad that the network renders itself; its view is ready after onRenderSuccess.
 */
public abstract class NativeExpressAdCallBack extends ExpressAdCallBack {

    public abstract AdInfoBase getAdInfo();

    public abstract View getExpressAdView();

    public abstract void setDislikeContext(Activity activity);

    public abstract void setDislikeContext(Activity activity, OnDislikeListener listener);
}
