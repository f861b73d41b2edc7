package com.norsato.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Swallows flings while the list's scrolling is locked; otherwise the normal fling runs.
 */
class FilterIndexFlingListener extends RecyclerView.OnFlingListener {
    final FilterIndexRecyclerView recyclerView;

    FilterIndexFlingListener(FilterIndexRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // True marks the fling as handled, so a locked list does not fling; false leaves the fling
        // to RecyclerView.
        return recyclerView.scrollLocked;
    }
}
