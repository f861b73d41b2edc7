/*
 * Scroll listener that forwards state changes and scroll deltas to the owning
 * ExpandableRecyclerView's callbacks. It also completes that view's pending centering on each
 * scroll step.
 */
package com.renvozo.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {

    final ExpandableRecyclerView recyclerView;

    ScrollStateListener(ExpandableRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int state) {
        super.onScrollStateChanged(recyclerView, state);
        if (this.recyclerView.scrollListener != null) this.recyclerView
                .scrollListener.onScrollState(state);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView,
                           int dx,
                           int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Waits until targetPosition is a laid-out child, then aligns its left edge and clears the
        // flag so this runs once.
        if (this.recyclerView.needsCenterOnScroll) {
            int indexedPos =
                    this.recyclerView.targetPosition - this.recyclerView.layoutManager
                            .findFirstVisibleItemPosition();
            if (indexedPos >= 0 && indexedPos < recyclerView.getChildCount()) {
                recyclerView.smoothScrollBy(recyclerView
                        .getChildAt(indexedPos)
                        .getLeft(), 0);
                this.recyclerView.needsCenterOnScroll = false;
            }
        }
        // Requests centering on every scroll step until centerSelectedItem finds the selected item
        // visible and clears the flag.
        if (this.recyclerView.needsCenterOnIdle) {
            this.recyclerView.centerSelectedAfterAnimations();
        }
        if (this.recyclerView.unScrollListener != null) {
            // The first argument is always 1 here.
            this.recyclerView.unScrollListener
                    .onUnScrolled(1, dx, dy, this.recyclerView.scrollFlag);
        }
    }


}
