/*
 * Image view with constants for a circle and a rounded-rectangle shape, holding a shape mode, a
 * corner radius, two Porter-Duff modes, a Shape and a mask bitmap. All three constructors end in
 * init(), and layout, drawing, detaching and both public setters pass the view and their arguments
 * to JniLib1741142431.cV. createMask is the one drawing step written in Java.
 */
package com.zalnorex.sdk.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fort.andJni.JniLib1741142431;

public class RoundImageView extends ImageView {
    
    /**
     * 圆形
     */
    public static final int SHAPE_CIRCLE = 1;
    /**
     * 圆角矩形
     */
    public static final int SHAPE_ROUNDED = 2;
    
    /**
     * Defaults to SHAPE_CIRCLE with a corner radius of 0.
     */
    private int shapeMode = SHAPE_CIRCLE;
    private float cornerRadius = 0;
    /**
     * DST_IN keeps the destination only where the source is opaque, and DST_OUT keeps it only
     * where the source is transparent. Both are created once per view.
     */
    private PorterDuffXfermode inXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private PorterDuffXfermode outXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private Shape shape;
    private boolean ready;

    private Paint borderPaint;
    private Paint paint;
    /**
     * Sized to the measured view in ARGB_8888, at four bytes per pixel, so a 200×200 view takes
     * 160,000 bytes.
     */
    private Bitmap maskBitmap;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // The following bodies are implemented in native code
    private void init() {
        JniLib1741142431.cV(this, 2536);
    }
    
    private void updateCorner(int mode, float radius) {
        JniLib1741142431.cV(this, mode, radius, 2537);
    }

    @Override
    public void onDetachedFromWindow() {
        JniLib1741142431.cV(this, 2531);
    }

    @Override
    public void onDraw(Canvas canvas) {
        JniLib1741142431.cV(this, canvas, 2532);
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        JniLib1741142431.cV(this, changed, left, top, right, bottom, 2533);
    }
    
    private void createMask() {
    	// Without a shape there is nothing to draw, so any existing mask is kept.
    	if(shape == null) {
    		return;
    	}
    	int width = getMeasuredWidth();
    	int height = getMeasuredHeight();
        // Bitmap.createBitmap throws for a zero width or height, which is the case before the
        // first measure.
        if(width==0||height==0)return;
        // The old mask goes to recycleBitmap before the field is overwritten, since no reference
        // to it remains here afterwards.
        recycleBitmap(maskBitmap);
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(maskBitmap);
    	Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	maskPaint.setColor(Color.RED);
    	// A new ARGB_8888 bitmap starts fully transparent, so afterwards only the pixels the shape
    	// covers are opaque.
    	shape.draw(canvas, maskPaint);
    }

    private static void recycleBitmap(Bitmap bit){
        JniLib1741142431.cV(bit, 2538);
    }
    
    public void setCornerRadius(float radius) {
        JniLib1741142431.cV(this, radius, 2534);
    }
    
    public void setShapeMode(int shapeMode) {
        JniLib1741142431.cV(this, shapeMode, 2535);
    }
}
