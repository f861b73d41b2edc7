/*
 * Fills a rectangle with 10 dp rounded corners in opaque white. setClipRect copies the rectangle
 * and requests a redraw, and onDraw paints it.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.display.unit.DensityUtil;

public class MaskView extends View
{
    /**
     * Starts empty, so nothing visible is drawn until setClipRect is called.
     */
    private Rect clipRect = new Rect();
    private RectF maskBounds = new RectF();
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskView(Context context)
    {
        this(context, null);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The 10 dp corner radius is converted to pixels on every draw, and a new RectF is built
        // from clipRect each time.
        canvas.drawRoundRect(new RectF(clipRect), DensityUtil.dpToPx(10f), DensityUtil
                .dpToPx(10f), maskPaint);
    }

    public void setClipRect(Rect clipRect)
    {
        // The values are copied, so the caller may reuse or change its Rect afterwards without
        // affecting this view.
        this.clipRect.set(clipRect);
        invalidate();
    }
}
