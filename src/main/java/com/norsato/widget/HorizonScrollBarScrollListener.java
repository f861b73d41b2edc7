/*
 * Keeps a HorizonScrollBar in step with a RecyclerView's horizontal scrolling. It copies the
 * scroll state, range and offset into the bar's fields, asks the bar to show while a scroll moves
 * away from both ends, and asks it to fade out once scrolling stops.
 */
package com.norsato.widget;

import android.support.v7.widget.RecyclerView;

class HorizonScrollBarScrollListener extends RecyclerView.OnScrollListener {

    final HorizonScrollBar scrollBar;

    HorizonScrollBarScrollListener(HorizonScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollBar.scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (scrollBar.visibleRequested) {
                scrollBar.fadeOut();
            }

        } else {
            // The strict bounds keep the bar hidden when the list sits at its start (offset 0) or
            // at its end (offset equal to the range).
            if (!scrollBar.visibleRequested && scrollBar.scrollOffset > 0 && scrollBar.scrollOffset < scrollBar.scrollRange) {
                scrollBar.show();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //RecyclerView的水平滚动范围
        scrollBar.scrollRange = scrollBar.recyclerView.computeHorizontalScrollRange() - scrollBar.recyclerView.computeHorizontalScrollExtent();
        //RecyclerView的水平滚动偏移量
        scrollBar.scrollOffset = scrollBar.recyclerView.computeHorizontalScrollOffset();
        // scrollRange is the largest possible offset: 2000 px of content with 800 px visible gives
        // 1200, so only offsets 1 to 1199 can bring the bar up here.
        if (!scrollBar.visibleRequested && scrollBar.scrollState != RecyclerView.SCROLL_STATE_IDLE &&
                scrollBar.scrollOffset > 0 && scrollBar.scrollOffset < scrollBar.scrollRange) {
            scrollBar.show();
        }
        // Redraws after every scroll step, including when the bar is already shown, so it reflects
        // the offset just stored.
        scrollBar.invalidate();
    }
}
