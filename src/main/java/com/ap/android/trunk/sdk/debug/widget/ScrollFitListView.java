/*
 * A ListView that measures tall enough to show every item at once, so it can sit inside a
 * ScrollView that does all of the scrolling.
 */
package com.ap.android.trunk.sdk.debug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.Keep;

/**
 * 测量时展开全部高度的ListView，可放在ScrollView中使用
 */
@Keep
public class ScrollFitListView extends ListView {
    public ScrollFitListView(Context context) {
        super(context);
    }

    public ScrollFitListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollFitListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size lets the list take its full content height. The right
        // shift keeps the size within the bits MeasureSpec reserves for size, so it does not clash
        // with the mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
