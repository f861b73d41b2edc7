/*
 * Thin horizontal scroll indicator drawn as a fixed-length rounded bar whose x position follows a
 * scroll offset and range. setRecycleView attaches a scroll listener to the given RecyclerView.
 * The scroll fields, show and fadeOut are package-visible, so other classes in the package can
 * update position and visibility. fadeOut animates alpha down and show cancels a running fade.
 */
package com.norsato.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.util.display.DensityUtil;

public class HorizonScrollBar extends View {
    RecyclerView recyclerView;
    /**
     * Package-visible; onDraw reads scrollOffset and scrollRange, and this class never assigns
     * them itself.
     */
    int scrollOffset;
    int scrollRange;
    int scrollState;
    /**
     * Bar geometry in pixels: 100dp long, 2.5dp thick, with corners rounded by half the thickness.
     */
    private int barLength = DensityUtil.dpToPx(100);
    private int barThickness = DensityUtil.dpToPx(2.5f);
    private int barRadius = DensityUtil.dpToPx(1.25f);
    private RectF barRect = new RectF();
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator fadeAnimator;
    /**
     * Set by show and never reset within this class.
     */
    boolean visibleRequested;

    public HorizonScrollBar(Context context) {
        this(context, null);
    }

    public HorizonScrollBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonScrollBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.BLACK);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // fraction is the scrolled fraction. The bar slides across width minus its length. Example: width
        // 300, bar 100, offset 50 of range 200 gives fraction 0.25, so dx is 50.
        float fraction = scrollOffset * 1.0f / scrollRange;
        int viewWidth = getWidth();
        float dx = (viewWidth - barLength) * fraction;
        // The bar runs along the top edge; any view height beyond barThickness stays empty.
        barRect.set(dx, 0, dx + barLength, barThickness);
        canvas.drawRoundRect(barRect, barRadius, barRadius, barPaint);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    /**
     * A null RecyclerView is ignored. Each call adds another scroll listener, and none is removed
     * here.
     */
    public void setRecycleView(RecyclerView recycleView) {
        if (recycleView == null)
            return;
        recyclerView = recycleView;
        recyclerView.addOnScrollListener(new HorizonScrollBarScrollListener(this));
    }

    final void show() {
        visibleRequested = true;
        // A running fade is cancelled and the method returns without resetting alpha or
        // visibility. Otherwise the bar is made fully opaque and visible.
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
            return;
        }
        setAlpha(1.0f);
        setVisibility(VISIBLE);
    }

    final void fadeOut() {
        // Each call creates a new fade from 1 to 0. The listener is added after start, so it
        // receives end or cancel but not the start callback.
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        fadeAnimator.start();
        fadeAnimator.addListener(new HorizonScrollBarAnimatorListener(this));
    }
}
