package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A fast-scroll bar for a vertical RecyclerView: the thumb follows the list's scroll position, and
 * dragging the thumb scrolls the list to the same fraction.
 */
public class CommonScrollbar extends View {
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF thumb = new RectF();
    private final float thumbHeight;
    private RecyclerView recyclerView;
    private float fraction;

    public CommonScrollbar(Context context) {
        this(context, null);
    }

    public CommonScrollbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The thumb is 40 dp tall, stored in pixels.
        thumbHeight = 40 * context.getResources().getDisplayMetrics().density;
        // Black at alpha 0x66, about 40%.
        thumbPaint.setColor(0x66000000);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // range is how far the list can scroll. At 0 or below the content fits, and the
                // thumb stays at the top.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                fraction = range <= 0 ? 0f : (float) rv.computeVerticalScrollOffset() / range;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb travels the height minus its own height, so it stays inside: a 400 px view, a
        // 40 px thumb and fraction 0.5 put its top at 180.
        float top = (getHeight() - thumbHeight) * fraction;
        thumb.set(0, top, getWidth(), top + thumbHeight);
        // A corner radius of half the width gives round ends.
        canvas.drawRoundRect(thumb, getWidth() / 2f, getWidth() / 2f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the view is no taller than the thumb, the division below would be by zero or a
        // negative number, so the touch is not taken.
        if (recyclerView == null || recyclerView.getAdapter() == null || getHeight() <= thumbHeight) {
            return false;
        }
        // Centres the thumb on the finger and clamps the fraction to 0..1.
        fraction = Math.max(0f, Math.min(1f, (event.getY() - thumbHeight / 2) / (getHeight() - thumbHeight)));
        int count = recyclerView.getAdapter().getItemCount();
        // Maps the fraction to a position: 0.5 over 11 items scrolls to item 5.
        if (count > 0) recyclerView.scrollToPosition(Math.round(fraction * (count - 1)));
        invalidate();
        return true;
    }
}
