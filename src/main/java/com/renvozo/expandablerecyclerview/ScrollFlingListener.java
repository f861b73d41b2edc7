package com.renvozo.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;

/** Marks a fling as a user scroll (scrollFlag) and lets the RecyclerView fling as usual. */
class ScrollFlingListener extends RecyclerView.OnFlingListener {
    final ExpandableRecyclerView recyclerView;

    ScrollFlingListener(ExpandableRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        recyclerView.scrollFlag = true;
        // Returning false leaves the fling to the RecyclerView's normal handling; the listener
        // only marks it as a user scroll.
        return false;
    }
}
