/*
 * Draws a rectangular outline with an anti-aliased stroke, red and 3dp wide by default, and fills
 * nothing. setOutlineRect stores a rect shrunk by half the stroke width so the centered stroke
 * stays inside it. draw paints whatever rect was stored last, so that rect must be set before
 * drawing; drawOutline does both steps in one call.
 */
package com.norsato.puzzle.patchedworld;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.renvozo.library.h.c.ScreenDensityHelper;

public class BorderDrawable extends Drawable {

    private static final String TAG = "o";

    private static final int DEFAULT_COLOR = Color.RED;
    /**
     * Converted from dp to pixels once, when the class loads.
     */
    private static final float STROKE_WIDTH = ScreenDensityHelper.dip2px(3.0F);

    private Paint paint;                           // 只用来绘制边框
    private Rect bounds = new Rect();

    public BorderDrawable() {
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(DEFAULT_COLOR);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Uses the stored inset rect rather than getBounds(), so calling setBounds alone does not
        // change what is drawn.
        canvas.drawRect(bounds, paint);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setOutlineRect(@NonNull Rect rect) {
        // The half stroke is truncated to int: a 9px stroke gives 4, so rect 0,0,100,100 becomes
        // 4,4,96,96.
        int borderWidth = (int) (paint.getStrokeWidth() / 2);
        bounds.set(rect);
        bounds.inset(borderWidth, borderWidth);
    }

    public void drawOutline(@NonNull Canvas canvas, @NonNull Rect bounds) {
        setOutlineRect(bounds);
        canvas.drawRect(this.bounds, paint);
    }

    public BorderDrawable(Paint paint) {
        this.paint = paint;
    }
}
