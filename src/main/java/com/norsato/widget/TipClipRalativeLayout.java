/*
 * A RelativeLayout whose own drawing leaves out a settable rectangle from its canvas clip.
 * setClipRect copies the rectangle and redraws.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TipClipRalativeLayout extends RelativeLayout {
    private Rect clipRect = new Rect();
    private RectF clipRectF = new RectF();

    private Paint overlayPaint = new Paint();

    public TipClipRalativeLayout(Context context) {
        this(context, null);
    }

    public TipClipRalativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipClipRalativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layouts skip onDraw by default; this makes the clip step below run.
        setWillNotDraw(false);

        overlayPaint.setColor(0xffffffff);
        overlayPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything the layout draws in onDraw, such as its background pass, skips the area
        // inside clipRect. An empty rect removes nothing.
        canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
        super.onDraw(canvas);
    }

    public void setClipRect(Rect clipRect) {
        // The argument is copied into the field, so later changes by the caller have no effect
        // until the next call.
        this.clipRect.set(clipRect);
        invalidate();
    }
}
