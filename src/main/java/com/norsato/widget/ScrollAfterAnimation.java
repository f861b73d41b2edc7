/*
 * Item-animator finished listener that holds a position and an item width, and centres that
 * position in the filter list once item animations end; scrollToPositionWhenIdle hands it to the
 * animator.
 */
package com.norsato.widget;

import android.support.v7.widget.RecyclerView;

class ScrollAfterAnimation implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    final FilterIndexRecyclerView recyclerView;
    final int position;
    final int offset;

    ScrollAfterAnimation(FilterIndexRecyclerView recyclerView, int position, int offset) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void onAnimationsFinished() {
        // Runs from the item animator's finished callback, so the jump happens after the rows stop
        // moving.
        recyclerView.scrollToPositionCentered(position, offset);
    }
}
