/*
 * A horizontally looping carousel built on the looping layout manager. Each child is drawn scaled
 * and faded according to its distance from the centre, and the child near the centre becomes the
 * current page, reported through OnPagerChangedListener. After a drag the current page is
 * re-centred, and a fast fling moves one page in its direction. Auto-scrolling posts
 * AutoScrollRunnable on a Handler created on the first startAutoScroll; each tick steps pages
 * through scrollToIndex unless the user is dragging or a scroll is settling.
 */
package com.norsato.widget.infiniteview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class InfinitePageRecyclerView extends RecyclerView {

    /**
     * These are the scale and alpha a child reaches once its centre is a full child width or more
     * from the centre.
     */
    private float scaleFactor = 0.845f;
    private float alphaFactor = 0.2f;

    private Runnable autoScrollTask;
    /**
     * Package-private so AutoScrollRunnable can repost itself; stays null until startAutoScroll.
     */
    Handler handler;

    /**
     * Stays -1 until a child is drawn within half its width of the centre.
     */
    private int currentIndex = -1;
    private int mScrollState;

    private OnPagerChangedListener listener;

    public void setOnPagerChangedListener(OnPagerChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPagerChangedListener {
        void onPageSelected(int position);
    }

    public InfinitePageRecyclerView(Context context) {
        this(context, null);
    }

    public InfinitePageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfinitePageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager();
    }

    /**
     * Gives 0 for a centred child and rises to 1 at one child width away, clamped there. Example:
     * width 1000 and a 400 px child centred at 700 give |700 - 500| / 400 = 0.5.
     */
    private float getOffsetRatio(View view) {
        float center = getWidth() / 2.0f;
        int childCenter = (view.getLeft() + view.getRight()) / 2;
        float offsetRatio = Math.abs(childCenter - center) * 1.0f / view.getWidth();
        return offsetRatio > 1 ? 1 : offsetRatio;
    }

    private void initLayoutManager() {
        setLayoutManager(new PageLayoutManager());
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // Re-centring happens only on the change from dragging to idle, not on a settle after a
        // fling or a programmatic scroll.
        if (state == SCROLL_STATE_IDLE && mScrollState == SCROLL_STATE_DRAGGING) {
            if (isItemOffCenter(currentIndex)) {
                smoothScrollToPosition(currentIndex);
            }
        }
        mScrollState = state;
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == null) {
            return false;
        }
        float childOffset = getOffsetRatio(child);
        // A child within half its width of the centre becomes current, and the listener fires only
        // when the index actually changes.
        if (childOffset < 0.5) {
            int selected = getChildAdapterPosition(child);
            if (selected != currentIndex) {
                currentIndex = selected;
                if (listener != null) {
                    listener.onPageSelected(currentIndex);
                }
            }
        }

        // 缩放效果
        float scaleRatio = (1 - (1 - scaleFactor) * childOffset); // 1 -> scaleFactor
        float alphaRatio = (1 - (1 - alphaFactor) * childOffset); // 1 -> alphaFactor
        // Children whose left + right does not exceed this view's left + right pivot on their
        // right edge, and the rest on their left edge, so each one shrinks towards the inner side.
        if (child.getLeft() + child.getRight() <= getLeft() + getRight()) {
            //left side
            child.setPivotX(child.getWidth());
        } else {//right side
            child.setPivotX(0);
        }
        child.setPivotY(child.getHeight() / 2);
        child.setScaleY(scaleRatio);
        child.setScaleX(scaleRatio);
        child.setAlpha(alphaRatio);
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Flings at or below 500 px/s are dropped without scrolling, so the page re-centring after
        // the drag settles the position instead.
        if (Math.abs(velocityX) > 500) {
            int total = getAdapter() == null ? 0 : getTotalItemCount();
            if (total == 0) return false;
            // Delays the next automatic step until 3000 ms after a user fling.
            stopAutoScroll();
            startAutoScroll(3000);
            //快速滚动
            //找到滑动方向上离中间最近的view
            int selected = currentIndex + (velocityX > 0 ? 1 : -1);
            // The fallback target is wrapped into range: current 0, a leftward fling and 5 items
            // give (-1 + 5) % 5 = 4.
            selected =(selected+total)%total;
            int minOffset = Integer.MAX_VALUE;
            for (int i = 0; i < getChildCount(); i++) {
                final View view = getChildAt(i);
                int offset = getCenterOffset(view);

                // A child qualifies when its offset lies on the side the velocity points to; an
                // offset of exactly 0 counts as the left side.
                if ((velocityX > 0) == (offset > 0)) {
                    if (minOffset > Math.abs(offset)) {
                        minOffset = Math.abs(offset);
                        selected = getChildAdapterPosition(view);
                    }
                }
            }

            smoothScrollToPosition(selected);
            return true;
        }
        return false;
    }

    /**
     * Signed pixel distance of the child's centre from this view's centre; a positive value means
     * right of centre.
     */
    private int getCenterOffset(View view) {
        int center = getWidth() / 2;
        int childCenter = (view.getRight() + view.getLeft()) / 2;
        return childCenter - center;
    }

    public int getCurrentSelectIndex() {
        return currentIndex;
    }

    public int getTotalItemCount() {
        return getAdapter().getItemCount();
    }

    class PageLayoutManager extends InfiniteLayoutManager {

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            // -1 means no page has yet been seen as current, so there is nothing to scroll to.
            if (position == -1) return;
            final PageSmoothScroller linearSmoothScroller = new PageSmoothScroller(recyclerView.getContext());
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

        private final class PageSmoothScroller extends LinearSmoothScroller {
            public PageSmoothScroller(Context context) {
                super(context);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                //dx  移动的距离
                float ratio = 1.0f * Math.abs(dx) / PageLayoutManager.this.getWidth();
                // Duration grows with distance relative to the width: half a width takes (0.5 +
                // 0.5) * 150 = 150 ms, and from about 1.83 widths it is capped at 350 ms.
                int duration = Math.min((int) ((ratio + 0.5f) * 150f), 350);
                return duration;
            }

            @Override
            protected void updateActionForInterimTarget(Action action) {
                PointF scrollVector = computeScrollVectorForPosition(getTargetPosition());
                // The layout manager always returns (1, 0), so this jump branch is not reached
                // here.
                if (scrollVector == null || (scrollVector.x == 0 && scrollVector.y == 0)) {
                    final int target = getTargetPosition();
                    action.jumpTo(target);
                    stop();
                    return;
                }

                // Unitize the vector.
                normalize(scrollVector);
                mTargetVector = scrollVector;

                // Each interim step asks for 5 px, issued as (int)(5 * 1.2) = 6 px over 240 ms
                // with linear interpolation. The step repeats until the target position is laid
                // out.
                mInterimTargetDx = (int) (5f * scrollVector.x);
                mInterimTargetDy = (int) (5f * scrollVector.y);
                action.update((int) (mInterimTargetDx * 1.2),
                        (int) (mInterimTargetDy * 1.2),
                        (int) 240,
                        mLinearInterpolator);
            }

            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                final RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
                    return 0;
                }
                final int left = layoutManager.getDecoratedLeft(view);
                final int right = layoutManager.getDecoratedRight(view);
                final int start = layoutManager.getPaddingLeft();
                final int end = layoutManager.getWidth() - layoutManager.getPaddingRight();
                final int start2 = left + right;
                final int end2 = end + start;
                // 使view居中所需的偏移量
                return (end2 - start2) / 2;
            }
        }
    }

    /**
     * True only if the position's view is attached and its centre is more than 1 px from this
     * view's centre; an unattached position or -1 gives false.
     */
    private boolean isItemOffCenter(int position) {
        int childCount = getChildCount();
        if (childCount > 0) {
            View child = getLayoutManager().findViewByPosition(position);
            if (child != null) {
                float centerOffset = (child.getLeft() + child.getRight()) * 1.0f / 2
                        - getWidth() * 1.0f / 2;

                if (Math.abs(centerOffset) > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public void scrollToIndex(int index) {
        // A tick that arrives during a drag or a settle is skipped, and the reposted task tries
        // again on its next run.
        if (mScrollState == SCROLL_STATE_DRAGGING || mScrollState == SCROLL_STATE_SETTLING) return;
        super.smoothScrollToPosition(index);
    }

    public void startAutoScroll(int delayMillis) {
        // On first use, the Handler is bound to the Looper of the calling thread.
        if (handler == null) handler = new Handler();
        // Each call adds another reposting chain, so callers stop auto-scroll first, as fling
        // does.
        handler.postDelayed(getAutoScrollTask(delayMillis), delayMillis);
    }

    public void stopAutoScroll() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, which ends
            // the auto-scroll chain.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private Runnable getAutoScrollTask(int delayMillis) {
        // The task is built once and reused, so the delay it reposts with stays the one from the
        // first call.
        if (autoScrollTask == null) {
            autoScrollTask = new AutoScrollRunnable(this, delayMillis);
        }
        return autoScrollTask;
    }
}
