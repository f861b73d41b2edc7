/*
 * Item animator for the filter list that shows added items at full opacity right away and skips
 * the change animation when a holder is changed in place without a horizontal move.
 */
package com.norsato.widget;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

class FilterItemAnimator extends DefaultItemAnimator {

    private final FilterRecycleView filterView;

    FilterItemAnimator(FilterRecycleView filterView) {

        this.filterView = filterView;
    }


    @Override
    public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        super.animateAdd(viewHolder);
        // The parent sets the item's alpha to zero before queuing its fade-in; putting it back to
        // 1 keeps the added item fully visible, so no fade is seen.
        ViewCompat.setAlpha(viewHolder.itemView, 1.0f);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Same holder and same left edge: the change is finished at once, and returning false
        // tells the RecyclerView that nothing is pending. Vertical moves alone do not trigger the
        // parent's animation.
        if (oldHolder == newHolder && toLeft == fromLeft) {
            dispatchAnimationFinished(oldHolder);
            return false;
        }
        return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
    }
}
