/*
 * Asks its LoadMoreListener for more data when scrolling stops with the adapter's last item fully
 * visible. A loading flag blocks repeat requests, and the footer stays visible until finishLoading
 * clears the flag.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.renvozo.library.util.Debug.Debug;

public class LoadMoreRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    private FilterCenterAdapter adapter;
    /**
     * If loads data
     */
    private boolean loading;

    /**
     * Buffer for the staggered case, which reads only the first two column positions.
     */
    private int[] lastPositions = new int[2];

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    /**
     * Callers must call this after each load, or no further load requests will fire.
     */
    public void finishLoading() {
        if (adapter != null) {
            adapter.setFooterVisible(false);
        }

        loading = false;
    }

    public int getLastVisiblePosition() {
        // Returns 0 when the layout manager is none of the handled types or a lookup throws.
        int position = 0;

        try {
            if (getLayoutManager() instanceof LinearLayoutManager) {
                position = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                position = ((GridLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) getLayoutManager()).findLastVisibleItemPositions(lastPositions);
                position = Math.max(positions[0], positions[1]);
            }
        } catch (Exception e) {
            Debug.c(e);
        }

        return position;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // A load already in progress stops any new request until finishLoading.
        if (loading) {
            return;
        }
        // The adapter must be set before scrolling starts, or this line throws.
        int itemCount = adapter.getItemCount();
        int lastVisiblePosition = getLastVisiblePosition();
        // With 10 items, the request fires only when the last fully visible index is 9 and
        // scrolling is idle.
        if (state == SCROLL_STATE_IDLE
                && lastVisiblePosition + 1 == itemCount
                && loadMoreListener != null) {
            // The flag is set before the listener runs, so a listener that returns quickly cannot
            // trigger twice.
            loading = true;
            adapter.setFooterVisible(true);
            loadMoreListener.onLoadMore();
        }
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets filter center adapter
     *
     * @param adapter filter center adapter
     */
    public void setFilterCenterAdapter(FilterCenterAdapter adapter) {
        this.adapter = adapter;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
