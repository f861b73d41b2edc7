package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

/**
 * Smooth scroller whose pace comes from the layout manager's speedScale.
 */
class SpeedScroller extends LinearSmoothScroller {
    final ScrollSpeedLinearLayoutManger layoutManager;

    SpeedScroller(ScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger, Context context) {
        super(context);
        this.layoutManager = scrollSpeedLinearLayoutManger;
    }

    @Override // android.support.v7.widget.LinearSmoothScroller
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return this.layoutManager.speedScale / displayMetrics.density;
    }

    @Override // android.support.v7.widget.LinearSmoothScroller, android.support.v7.widget.RecyclerView.SmoothScroller
    public PointF computeScrollVectorForPosition(int i) {
        return this.layoutManager.computeScrollVectorForPosition(i);
    }
}
