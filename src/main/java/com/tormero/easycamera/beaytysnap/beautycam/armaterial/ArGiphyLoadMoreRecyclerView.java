/*
 * RecyclerView that asks for the next page when scrolling stops with the last item fully visible.
 * onScrollStateChanged first forwards every state to the ScrollStateListener. Unless a load is
 * already running, it then compares the last completely visible position with the adapter's item
 * count. On a match it sets isLoading, shows the adapter footer and calls
 * LoadMoreListener.onLoadMore. The owner must call resetLoading once the page arrives, which hides
 * the footer and re-arms the trigger. The adapter and scroll listener must be set before any
 * scroll state change, because both are used without a null check.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.LoadMoreListener;

public class ArGiphyLoadMoreRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    private ArGiphyMaterialAdapter adapter;

    private boolean isLoading;

    /**
     * Called from the fragment's onGifsLoaded whether or not the page had items, so a failed or
     * empty page does not block later load-more attempts.
     */
    public void resetLoading() {
        if (adapter != null) adapter.setFooterVisible(false);
        isLoading = false;
    }

    /**
     * Falls back to 0 when there is no layout manager or the lookup throws. GridLayoutManager is a
     * subclass of LinearLayoutManager, so a grid is handled by the first branch.
     */
    public int getLastVisiblePosition() {
        int visiblePos = 0;
        try {
            if (getLayoutManager() instanceof LinearLayoutManager) {
                visiblePos = ((LinearLayoutManager) getLayoutManager())
                        .findLastCompletelyVisibleItemPosition();
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                visiblePos = ((GridLayoutManager) getLayoutManager())
                        .findLastCompletelyVisibleItemPosition();
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        return visiblePos;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // Runs for every state, including dragging and settling, and before the loading check, so
        // the listener is notified even while a page is loading.
        scrollStateListener.onScrollIdle(state);

        // Blocks duplicate load-more requests while a page is in flight, until resetLoading clears
        // the flag.
        if (isLoading) return;

        int itemCount = adapter.getItemCount();
        int lastPos = getLastVisiblePosition();

        // Example: with 21 items and the last fully visible position at 20, 20 + 1 == 21 triggers
        // a load. At position 19 nothing happens.
        if (state == SCROLL_STATE_IDLE && lastPos + 1 == itemCount) {
            if (loadMoreListener != null) {
                isLoading = true;
                // 显示footer
                adapter.setFooterVisible(true);
                // 开始加载
                loadMoreListener.onLoadMore();
            }
        }
    }

    public void setArGiphyMaterialAdapter(ArGiphyMaterialAdapter adapter) {
        this.adapter = adapter;
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    private ScrollStateListener scrollStateListener;

    /**
     * Implemented by ArGiphyMaterialFragment, which uses each scroll state change to close the
     * soft keyboard.
     */
    interface ScrollStateListener {

        void onScrollIdle(int newState);
    }

    public void setmLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public ArGiphyLoadMoreRecyclerView(Context context) {
        super(context);
    }

    public ArGiphyLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArGiphyLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
