/*
 * Horizontal RecyclerView that brings a chosen item into view and centers it, and relays scroll
 * events to optional callbacks. selectPosition and scrollToIndex either act at once or
 * smooth-scroll and set needsCenterOnIdle or needsCenterOnScroll. ScrollStateListener checks those
 * flags on each scroll step and finishes the work. Centering waits for item animations through
 * AnimatorFinishListener.
 */
package com.renvozo.expandablerecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.norsato.beautymain.utils.FastLinearLayoutManager;

public class ExpandableRecyclerView extends RecyclerView {
    ScrollCallback scrollListener;
    UnScrollCallback unScrollListener;
    LinearLayoutManager layoutManager;

    boolean scrollFlag = false;

    private int selectedPosition;
    /**
     * Pending-centering flags, cleared once the target is found on screen.
     */
    boolean needsCenterOnIdle, needsCenterOnScroll;
    int targetPosition;


    public ExpandableRecyclerView(Context context) {
        super(context);
        initLayout(context);
    }

    public ExpandableRecyclerView(Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ExpandableRecyclerView(Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every scroll listener, including ones added from outside, then installs a fresh
        // ScrollStateListener so the callbacks and pending centering keep working if the view is
        // attached again.
        clearOnScrollListeners();
        addOnScrollListener(new ScrollStateListener(this));
    }

    public interface ScrollCallback {
        void onScrollState(int state);
    }

    public void setOnRecyclerScrollListener(ScrollCallback listener) {
        this.scrollListener = listener;
    }

    public interface UnScrollCallback {
        void onUnScrolled(int state, int dx, int dy, boolean scrollFlag);
    }

    public void setOnRecyclerUnScrollListener(UnScrollCallback listener) {
        this.unScrollListener = listener;
    }


    public void selectPosition(int index) {
        // -1 is ignored and keeps the previous selection.
        if (index == -1) return;
        this.selectedPosition = index;

        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        // Targets at or before the first visible item, or past the last one, are scrolled to first
        // and centered later. Visible targets are centered once animations finish.
        if (index <= start) {
            smoothScrollToPosition(index);
            needsCenterOnIdle = true;
        } else if (index <= end) {
            centerSelectedAfterAnimations();
        } else {
            smoothScrollToPosition(index);
            needsCenterOnIdle = true;
        }
    }

    public void scrollToIndex(int index) {
        targetPosition = index;
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        if (index <= start) {
            smoothScrollToPosition(index);
        } else if (index <= end) {
            // Children are indexed from the first visible position: index 5 with first visible 3
            // is child 2. Scrolling by its left edge aligns it with the list's left edge.
            View indexedView = getChildAt(index - start);
            smoothScrollBy(indexedView.getLeft(), 0);
        } else {
            smoothScrollToPosition(index);
            // Only the forward case sets the flag, so no left alignment follows a backward scroll.
            needsCenterOnScroll = true;
        }
    }

    private void initLayout(Context context) {
        layoutManager = new FastLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false);
        setLayoutManager(layoutManager);
        addOnScrollListener(new ScrollStateListener(this));
        setOnFlingListener(new ScrollFlingListener(this));
    }

    final void scrollToPositionWithCenter(int position, int width) {
        // Offset that places an item of the given width in the middle: a 1000 px list with a 200
        // px item gives 400.
        int center = getWidth() / 2 - width / 2;
        layoutManager.scrollToPositionWithOffset(position, center);
    }

    public void scrollCenteredWhenIdle(int position, int width) {
        if (getItemAnimator() != null && getItemAnimator().isRunning()) {

            getItemAnimator().isRunning(new ScrollToCenterRunnable(this, position, width));
        } else {
            scrollToPositionWithCenter(position, width);
        }
    }

    // Scrolls the selected item toward the horizontal center of the list.
    void centerSelectedItem() {
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        // Child index of the selected item. It is negative when the item lies before the first
        // visible one, and then nothing happens.
        int position = selectedPosition - firstVisiblePos;
        if (position >= 0 && selectedPosition <= lastVisiblePos) {
            int recyclerCenter = getWidth() / 2;
            View selectedView = getChildAt(position);
            int selectedWidth = selectedView.getWidth();
            // Target left edge for a centered item: list 1000, item 200 gives 400, so a view whose
            // left is 700 scrolls by 300.
            int leftMargin = recyclerCenter - selectedWidth / 2;
            int scrollLength;
            // The first and last visible children get fixed lengths instead of one based on
            // getLeft. These move the list back or forward by the margin plus the item width.
            if (position == 0) {
                scrollLength = -selectedWidth - leftMargin;
            } else {
                scrollLength = selectedView.getLeft() - leftMargin;
            }

            if (selectedPosition == lastVisiblePos) {
                scrollLength = leftMargin + selectedWidth;
            }

            smoothScrollBy(scrollLength, 0);
            needsCenterOnIdle = false;
        }
    }

    void centerSelectedAfterAnimations() {
        if (getItemAnimator() == null) {
            centerSelectedItem();
        } else {
            getItemAnimator().isRunning(new AnimatorFinishListener(this));
        }
    }
}
