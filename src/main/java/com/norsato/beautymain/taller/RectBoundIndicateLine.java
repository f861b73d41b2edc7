/*
 * A LinearLayout used as a movable indicator line whose position is given by its center on each
 * axis and stored as the left or top margin of its MarginLayoutParams. setOffsetLeft and
 * setOffsetTop turn a center coordinate into a margin and reapply the params, and getOffsetLeft
 * and getOffsetTop undo that conversion using the measured size. Both therefore need a measured
 * view whose parent supplies margin params. The type starts from the orientation and can be
 * changed with setType, while the rect, default offsets and size listener are only stored for
 * callers.
 */
package com.norsato.beautymain.taller;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RectBoundIndicateLine extends LinearLayout {
    public final static int TYPE_HORIZONTAL_START = 1;

    public final static int TYPE_HORIZONTAL_END = 2;

    public final static int TYPE_VERTICAL_START = 3;

    public final static int TYPE_VERTICAL_END = 4;

    private final static String TAG = "RectBoundIndicateLine";

    private int type = TYPE_HORIZONTAL_START;

    private int defaultTopOffset = 0;

    private int defaultLeftOffset = 0;

    private ViewGroup.MarginLayoutParams marginParams;

    private Rect rect = new Rect(0, 0, 0, 0);

    private SizeChangeListener sizeChangeListener;

    public RectBoundIndicateLine(final Context context) {
        super(context);
        // A LinearLayout built from code alone is horizontal by default, so this constructor
        // always starts with TYPE_HORIZONTAL_START.
        type = getOrientation() == LinearLayout.HORIZONTAL
                ? TYPE_HORIZONTAL_START : TYPE_VERTICAL_START;
    }

    /**
     * Casts the layout params on first use and reuses that object afterwards; the cast fails if
     * the parent gives params without margins.
     */
    private MarginLayoutParams getMarginLayoutParams() {
        if (marginParams == null) {
            marginParams = (MarginLayoutParams) getLayoutParams();
        }
        return marginParams;
    }

    public void setRect(final int left, final int top, final int right, final int bottom) {
        rect.set(left, top, right, bottom);
    }

    public int getDefaultLeftOffset() {
        return defaultLeftOffset;
    }

    public int getDefaultTopOffset() {
        return defaultTopOffset;
    }

    public int getOffsetLeft() {
        return getMarginLayoutParams().leftMargin + getMeasuredWidth() / 2;
    }

    public int getOffsetTop() {
        return getMarginLayoutParams().topMargin + getMeasuredHeight() / 2;
    }

    public Rect getRect() {
        return rect;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            // The listener is told after the base view has handled the change.
            sizeChangeListener.onSizeChanged2(this, w, h, oldw, oldh);
        }
    }

    public RectBoundIndicateLine(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Here the orientation can come from the attributes, so a vertical layout starts as
        // TYPE_VERTICAL_START.
        type = getOrientation() == LinearLayout.HORIZONTAL
                ? TYPE_HORIZONTAL_START : TYPE_VERTICAL_START;
    }

    public void setDefaultLeftOffset(final int defaultLeftOffset) {
        this.defaultLeftOffset = defaultLeftOffset;
    }

    public void setDefaultTopOffset(final int defaultTopOffset) {
        this.defaultTopOffset = defaultTopOffset;
    }

    public void setOffsetLeft(final int left) {
        MarginLayoutParams params = getMarginLayoutParams();
        // Centers the line on left: a measured width of 20 and a left of 100 give a leftMargin of
        // 90, which getOffsetLeft reads back as 100.
        params.leftMargin = left - getMeasuredWidth() / 2;
        setLayoutParams(params);
        invalidate();
    }

    public void setOffsetTop(final int top) {
        MarginLayoutParams params = getMarginLayoutParams();
        params.topMargin = top - getMeasuredHeight() / 2;
        setLayoutParams(params);
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        // Children follow only on an actual change of state; the view's own state is then set.
        if (isPressed() != pressed) {
            for (int i = 0, count = getChildCount(); i < count; i++) {
                getChildAt(i).setPressed(pressed);
            }
        }
        super.setPressed(pressed);
    }

    public void setSizeChangeListener(final SizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    public void setType(final int type) {
        if (this.type != type) {
            this.type = type;
        }
    }

    public static interface SizeChangeListener {
        void onSizeChanged2(final RectBoundIndicateLine indicate, final int w, final int h,
                            final int oldw, final int oldh);
    }
}
