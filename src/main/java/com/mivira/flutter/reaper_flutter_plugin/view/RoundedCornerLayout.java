/*
 * FrameLayout that clips everything it draws to a rounded rectangle. onSizeChanged builds the clip
 * path from the current size and radius, and dispatchDraw applies that path before the children
 * draw. The radius is read only when the path is built, so setCornerRadius takes effect only if it
 * runs before the next size change.
 */
package com.mivira.flutter.reaper_flutter_plugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

public class RoundedCornerLayout extends FrameLayout {

    private final String TAG = "RoundedCornerLayout";
    private float mCornerRadius = 0;
    private Path path;

    public RoundedCornerLayout(Context context) {
        this(context, null);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // A software layer makes the clipPath call in dispatchDraw run on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Before the first size change there is no path, so children draw unclipped.
        if (path != null) {
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public double getCornerRadius() {
        // The stored float is returned widened to double.
        return mCornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        DemoLog.i(TAG, "onSizeChanged width:" + w + ", height:" + h);
        super.onSizeChanged(w, h, oldw, oldh);

        path = new Path();
        // For example, at w=300, h=100 and radius 8, the path covers 0..300 by 0..100 with corners
        // of radius 8 px; at radius 0 it is a plain rectangle.
        path.addRoundRect(new RectF(0, 0, w, h), mCornerRadius, mCornerRadius, Path.Direction.CW);
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
    }
}
