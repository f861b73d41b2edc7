/*
 * Advances the pager one page, wrapping from the last index to 0 (count 3, current 2 gives 3 % 3 =
 * 0), then reposts itself after delayMillis; it stops rescheduling once there is at most one item.
 */
package com.norsato.widget.infiniteview;

 class AutoScrollRunnable  implements Runnable{
    final InfinitePageRecyclerView pager;
    final int delayMillis;

    AutoScrollRunnable(InfinitePageRecyclerView pager, int delayMillis) {
        this.pager = pager;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        if (pager.getTotalItemCount() > 1) {
            int selected = pager.getCurrentSelectIndex() + 1;
            selected = selected % pager.getTotalItemCount();
            pager.scrollToIndex(selected);
            pager.handler.postDelayed(this, delayMillis);
        }
    }
}
