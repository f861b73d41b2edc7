/*
 * When run, smooth-scrolls the stored RecyclerView back to position 0; RecyclerScrollHelper posts
 * it after a delay.
 */
package com.norsato.widget;

import android.support.v7.widget.RecyclerView;

final class ScrollToTopRunnable implements Runnable {
    final RecyclerView recyclerView;

    ScrollToTopRunnable(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        this.recyclerView.smoothScrollToPosition(0);
    }
}
