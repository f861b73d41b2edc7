/*
 * A RelativeLayout that clips its own drawing to a rectangle with 10 dp rounded corners. The other
 * two constructors chain into the three-argument one, which turns drawing on so that onDraw runs
 * for this ViewGroup.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.util.Debug.Debug;

public class RatioConnerRelativeLayout extends RelativeLayout {

    public RatioConnerRelativeLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new path is built on every draw from the current width and height, so the rounding
        // follows any size change.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                ScreenDensityHelper.dip2fpx(10.0F), ScreenDensityHelper.dip2fpx(10.0F), Path.Direction.CW);
        Debug.b("xyz", "getHeight=" + getHeight());
        //超出的话会出现直角
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout and onMeasure add nothing to the superclass behaviour.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RatioConnerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioConnerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置ViewGroup调用OnDraw
        setWillNotDraw(false);
    }
}
