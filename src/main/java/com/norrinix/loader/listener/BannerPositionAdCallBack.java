package com.norrinix.loader.listener;

import android.app.Activity;
import android.view.View;

/**
 * One banner position ad; its view is ready after onRenderSuccess.
 */
public abstract class BannerPositionAdCallBack extends ExpressAdCallBack {

    public abstract View getExpressAdView();

    public abstract void setDislikeContext(Activity activity);
}
