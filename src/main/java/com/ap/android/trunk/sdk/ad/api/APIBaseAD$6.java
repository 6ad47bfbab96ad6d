package com.ap.android.trunk.sdk.ad.api;

import android.view.MotionEvent;
import android.view.View;

import com.ap.android.trunk.sdk.StringFog;

final class APIBaseAD$6 implements View.OnTouchListener {
    final APIBaseAD ad;
    final View view;
    final AdViewInfo touchInfo = new AdViewInfo();

    APIBaseAD$6(final APIBaseAD ad, final View view) {
        this.ad = ad;
        this.view = view;
    }
    
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0: {
                this.touchInfo.downX = (int)motionEvent.getX();
                this.touchInfo.downY = (int)motionEvent.getY();
                break;
            }
            case 1: {
                this.touchInfo.upX = (int)motionEvent.getX();
                this.touchInfo.upY = (int)motionEvent.getY();
                this.touchInfo.height = this.view.getHeight();
                this.touchInfo.width = this.view.getWidth();
                final String tag = (String)view.getTag();
                final boolean tagMatches = tag != null && tag.equals(StringFog.decrypt(new byte[]{}, new byte[]{}));
                
                return this.ad.handleClick(this.touchInfo, tagMatches);
            }
        }
        return true;
    }
}
