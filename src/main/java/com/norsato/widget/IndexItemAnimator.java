/*
 * Item animator for FilterIndexRecyclerView. It shows added rows at full opacity at once and skips
 * the change animation when a row is rebound in place at the same horizontal position.
 */
package com.norsato.widget;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

class IndexItemAnimator extends DefaultItemAnimator {

    final FilterIndexRecyclerView filterView;

    IndexItemAnimator(FilterIndexRecyclerView view) {
        super();
        filterView = view;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        super.animateAdd(holder);
        // DefaultItemAnimator queues a fade-in from alpha 0; setting the alpha back to 1
        // afterwards makes the new row fully visible at once. Returning true still asks
        // RecyclerView to run the pending animations.
        ViewCompat.setAlpha(holder.itemView, 1f);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // The same holder at the same left position has nothing to animate, so it is reported
        // finished, and false means no run is needed. A vertical move alone takes this path too,
        // because fromTop and toTop are not compared.
        if (oldHolder == newHolder && toLeft == fromLeft) {
            dispatchAnimationFinished(oldHolder);
            return false;
        } else {
            return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
        }
    }
}
