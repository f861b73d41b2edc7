/*
 * Smooth scroller that asks the owning MTLinearLayoutManager which direction to scroll toward a
 * target position, and takes its scroll speed from SpeedScroller.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.PointF;

class DelegatingScroller extends SpeedScroller {
    final MTLinearLayoutManager layoutManager;

    DelegatingScroller(MTLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return this.layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}
