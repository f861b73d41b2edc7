package com.norsato.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolls to the pending target once the item animations have finished.
 */
class FilterIndexAnimatorFinishListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    final FilterIndexRecyclerView recyclerView;

    FilterIndexAnimatorFinishListener(FilterIndexRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationsFinished() {
        // The target is whatever FilterIndexRecyclerView holds at the moment the animations
        // finish.
        recyclerView.scrollToPendingTarget();
    }
}
