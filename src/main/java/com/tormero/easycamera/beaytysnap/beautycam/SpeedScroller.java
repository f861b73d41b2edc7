/*
 * RecyclerView smooth scroller whose speed comes from its layout manager's speedScale. The same
 * layout manager also supplies the scroll direction for a target position.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class SpeedScroller extends LinearSmoothScroller {
    final ScrollSpeedLinearLayoutManger layoutManager;
    /**
     * Screen metrics captured at construction and used when the scroll time is computed.
     */
    private final DisplayMetrics displayMetrics;

    SpeedScroller(ScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger, Context context) {
        super(context);
        this.layoutManager = scrollSpeedLinearLayoutManger;
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override // android.support.v7.widget.LinearSmoothScroller
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // LinearSmoothScroller asks for this in its own constructor, before layoutManager is set
        // (that field is assigned only after super returns); calculateTimeForScrolling asks again.
        if (this.layoutManager == null) {
            return super.calculateSpeedPerPixel(displayMetrics);
        }
        // Milliseconds per pixel is speedScale divided by density. Example: speedScale 25 at
        // density 2.5 gives 10 ms per pixel.
        return this.layoutManager.speedScale / displayMetrics.density;
    }

    @Override // android.support.v7.widget.LinearSmoothScroller
    protected int calculateTimeForScrolling(int dx) {
        // Time is distance times the per-pixel cost, rounded up, with negative dx counted by its
        // size. Example: 30 px at 10 ms per pixel gives 300 ms.
        return (int) Math.ceil(Math.abs(dx) * calculateSpeedPerPixel(displayMetrics));
    }

    @Override // android.support.v7.widget.LinearSmoothScroller, android.support.v7.widget.RecyclerView.SmoothScroller
    public PointF computeScrollVectorForPosition(int i) {
        return this.layoutManager.computeScrollVectorForPosition(i);
    }
}
