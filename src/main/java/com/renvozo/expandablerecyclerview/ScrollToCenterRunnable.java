package com.renvozo.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;

/** Centres the given position once the item animations have finished. */
class ScrollToCenterRunnable implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    final ExpandableRecyclerView recyclerView;
    final int position;
    final int width;

    ScrollToCenterRunnable(ExpandableRecyclerView recyclerView, int position, int width) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.width = width;
    }

    @Override
    public void onAnimationsFinished() {
        // This runs after the animator reports that all item animations are finished, so the
        // centring uses the settled item positions.
        recyclerView.scrollToPositionWithCenter(position, width);
    }
}
