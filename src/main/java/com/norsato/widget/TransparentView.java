/*
 * Fills the view with fillColor and leaves a transparent rounded rectangle in it. The hole's size,
 * margins, corner radius and alignment come from TransparentView attributes. Its bounds are
 * computed in onSizeChanged against the left/top or right/bottom edges. The fill and the hole are
 * drawn into an offscreen layer, so clearing the hole affects only this view's fill and not what
 * lies behind the view. The setters do not recompute or redraw, so their values apply at the next
 * size change or redraw.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class TransparentView extends View {

    private int transparentWidth;
    private int transparentHeight;
    private int radius;

    private int topMargin;
    private int bottomMargin;
    private int leftMargin;
    private int rightMargin;

    private boolean alignRight;
    private boolean alignBottom;

    private RectF rect = new RectF();
    private Paint clearPaint;
    @ColorInt
    private int fillColor;


    public TransparentView(Context context) {
        this(context, null);
    }

    public TransparentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TransparentView, 0, 0);

        if (ta != null) {
            // Each value is read by its index in the TransparentView styleable, and every missing
            // value falls back to 0 or false.
            transparentWidth = ta.getDimensionPixelSize(9, 0);
            transparentHeight = ta.getDimensionPixelSize(8, 0);
            leftMargin = ta.getDimensionPixelSize(3, 0);
            topMargin = ta.getDimensionPixelSize(5, 0);
            rightMargin = ta.getDimensionPixelSize(4, 0);
            bottomMargin = ta.getDimensionPixelSize(2, 0);

            // Without the attribute the fill is fully transparent, and the view shows nothing.
            fillColor = ta.getColor(6, 0x00000000);
            radius = ta.getDimensionPixelSize(7, 0);

            alignRight = ta.getBoolean(1, false);
            alignBottom = ta.getBoolean(0, false);

            ta.recycle();
        }
        clearPaint = new Paint();
        // SRC_OUT keeps source times one minus destination alpha. With a fully transparent source,
        // every pixel the shape covers becomes clear.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        clearPaint.setColor(0x00000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer limits the clearing to this fill; restoreToCount composites the
        // result back onto the canvas.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(fillColor);
        canvas.drawRoundRect(rect, radius, radius, clearPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Right-aligned example: w=1080, rightMargin 40 and width 300 give right 1040 and left
        // 740. Left-aligned with leftMargin 40, the rect spans 40 to 340.
        if (alignRight) {
            rect.right = w - rightMargin;
            rect.left = rect.right - transparentWidth;
        } else {
            rect.left = leftMargin;
            rect.right = leftMargin + transparentWidth;
        }

        // Same rule vertically: bottom alignment measures from h minus bottomMargin, otherwise
        // from topMargin.
        if (alignBottom) {
            rect.bottom = h - bottomMargin;
            rect.top = rect.bottom - transparentHeight;
        } else {
            rect.top = topMargin;
            rect.bottom = topMargin + transparentHeight;
        }
    }

    /**
     * This and the size setters only store the value. The hole moves or resizes at the next
     * onSizeChanged.
     */
    public void setAlignBottom(boolean alignBottom) {
        this.alignBottom = alignBottom;
    }

    public void setAlignRight(boolean alignRight) {
        this.alignRight = alignRight;
    }

    /**
     * Used at the next redraw, which this setter does not request.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setTransparentHeight(int transparentHeight) {
        this.transparentHeight = transparentHeight;
    }

    public void setTransparentWidth(int transparentWidth) {
        this.transparentWidth = transparentWidth;
    }
}
