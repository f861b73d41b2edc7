/*
 * Scroll listener that grows the top bar's shadow on BeautyHelpActivity as the list scrolls, from
 * none up to 2dp once the scroll reaches one top bar height.
 */
package com.norsato.beautymain.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsato.widget.CompatShadowToolBar;
import com.renvozo.library.h.a.ResourceLookup;
import com.niuniu.beautycam.R;

class ScrollShadowListener extends RecyclerView.OnScrollListener {
    final BeautyHelpActivity activity;
    /**
     * Running sum of dy, used only when the layout manager cannot give an offset.
     */
    private int scrollY = 0;

    ScrollShadowListener(BeautyHelpActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Estimates the offset as first visible position times that row's height minus its top, which
     * assumes equal row heights. Example: position 2, height 300, top -50 gives 600 + 50 = 650. It
     * falls back to scrollY when there is no LinearLayoutManager or no visible child.
     */
    private int getScrollOffset(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstItemPosition = manager.findFirstVisibleItemPosition();
            View firstChildView = manager.findViewByPosition(firstItemPosition);
            if (firstChildView != null) {
                return firstItemPosition * firstChildView.getHeight() - firstChildView.getTop();
            }
        }
        return scrollY;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.scrollY += dy;

        // Progress is the offset over the top bar height, capped at 1, and scales a 2dp shadow.
        // Example: an offset of 60 with a 120 bar gives 0.5, so the shadow is 1dp.
        float progress = getScrollOffset(recyclerView) / ResourceLookup.getDimension(R.dimen.top_bar_height);
        progress = progress > 1 ? 1 : progress;
        ((CompatShadowToolBar) activity.findViewById(R.id.topbar)).setShadowHeight(progress * com.renvozo.library.h.c.ScreenDensityHelper.dip2fpx(2f));
    }
}
