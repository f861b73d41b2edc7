/*
 * Task that smoothly scrolls a RecyclerView to the item before the given one; for example,
 * position 5 scrolls to index 4.
 */
package com.norsato.widget;

import android.support.v7.widget.RecyclerView;

final class SmoothScrollRunnable implements Runnable {
    final RecyclerView recyclerView;
    final int position;

    SmoothScrollRunnable(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        this.recyclerView.smoothScrollToPosition(this.position - 1);
    }
}
