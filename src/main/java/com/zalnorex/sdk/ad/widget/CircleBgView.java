/*
 * Draws a filled circular background: the constructors build one anti-aliased fill paint, the
 * setters store a radius and a position, and onDraw passes the view and its canvas to
 * JniLib1741142431.cV. No Java code here reads the stored values.
 */
package com.zalnorex.sdk.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalnorex.sdk.others.strings.StringDecoder;
import com.fort.andJni.JniLib1741142431;

public class CircleBgView extends View {

    /**
     * Radius and both position values start at 0 until their setters run.
     */
    private int radius;

    private int positionX;

    private int positionY;

    private Paint paint;

    private void initPaint() {
        //抗锯齿
        paint = new Paint();
        paint.setAntiAlias(true);
        //填充
        paint.setStyle(Paint.Style.FILL);
        //线宽
        paint.setStrokeWidth(10);
        //颜色
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{},
                new byte[]{})));

    }

    // Drawing is implemented in native code
    @Override
    public void onDraw(Canvas canvas) {
        JniLib1741142431.cV(this, canvas, 2530);
    }


    public CircleBgView(Context context) {
        // Chains to the two-argument form with no attributes, which then passes a default style
        // attribute of 0.
        this(context, null);
    }

    public CircleBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // With style FILL, the stroke width of 10 has no effect on filled shapes.
        super(context, attrs, defStyleAttr);
        //抗锯齿
        paint = new Paint();
        paint.setAntiAlias(true);
        //填充
        paint.setStyle(Paint.Style.FILL);
        //线宽
        paint.setStrokeWidth(10);
        //颜色
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{},
                new byte[]{})));
    }

    /**
     * Each setter only stores its value and none calls invalidate, so a change appears on the next
     * draw.
     */
    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

}
