/*
 * Logs a view's height and width under its banner's tag. As a Runnable it can be posted to run
 * after layout, when the sizes are no longer 0.
 */
package com.zalnorex.sdk.ad.banner;

import android.view.View;

import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

final class SizeLogRunnable implements Runnable {
    public SizeLogRunnable(APAdBanner banner, View view) {
        JniLib1741142431.cV(this, banner, view, 441);
    }

    public View view;
    public APAdBanner banner;

    @Override
    public final void run() {
        // The view must be set before run, because getHeight is called on it directly.
        LogUtils.d(APAdBanner.getTag(this.banner),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + this.view.getHeight()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.view.getWidth());
    }

}
