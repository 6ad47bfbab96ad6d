package com.ap.android.trunk.sdk.ad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.core.APCore;

/**
 * Icons of the ad screens, drawn in code, and the shade laid over a video.
 */
public class APAdUIHelper {
    private static final int SIZE = 96;

    public static ViewGroup.LayoutParams getOverlayLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A shade that darkens towards the bottom, or towards the top when {@code fromTop}. */
    public static View createOverlayView(boolean fromTop) {
        View view = new View(APCore.getContext());
        view.setBackground(new GradientDrawable(fromTop ? GradientDrawable.Orientation.BOTTOM_TOP : GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x00000000, 0x00000000, 0x99000000}));
        return view;
    }

    public static Bitmap getMuteBitmap() {
        Bitmap bitmap = speaker();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = stroke();
        canvas.drawLine(62, 36, 86, 60, paint);
        canvas.drawLine(86, 36, 62, 60, paint);
        return bitmap;
    }

    public static Bitmap getUnmuteBitmap() {
        Bitmap bitmap = speaker();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = stroke();
        canvas.drawArc(new RectF(44, 32, 72, 64), -50, 100, false, paint);
        canvas.drawArc(new RectF(44, 20, 88, 76), -50, 100, false, paint);
        return bitmap;
    }

    public static Bitmap getLoadingBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = stroke();
        paint.setColor(0xFF999999);
        new Canvas(bitmap).drawArc(new RectF(16, 16, 80, 80), 0, 270, false, paint);
        return bitmap;
    }

    public static Bitmap getCloseBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(0x80000000);
        canvas.drawCircle(48, 48, 46, fill);
        Paint paint = stroke();
        canvas.drawLine(32, 32, 64, 64, paint);
        canvas.drawLine(64, 32, 32, 64, paint);
        return bitmap;
    }

    private static Paint stroke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(7);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    /** A shaded circle with a speaker on its left half. */
    private static Bitmap speaker() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(0x80000000);
        canvas.drawCircle(48, 48, 46, fill);
        fill.setColor(0xFFFFFFFF);
        Path path = new Path();
        path.moveTo(16, 38);
        path.lineTo(28, 38);
        path.lineTo(46, 22);
        path.lineTo(46, 74);
        path.lineTo(28, 58);
        path.lineTo(16, 58);
        path.close();
        canvas.drawPath(path, fill);
        return bitmap;
    }
}
