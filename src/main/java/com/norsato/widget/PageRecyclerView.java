/*
 * A horizontal RecyclerView that behaves like a pager: each item is centered, and neighbours
 * shrink and fade with their distance from the center. drawChild recomputes scale and alpha for
 * every child on each frame and also detects the centered item, updating currentSelectIndex and
 * notifying the OnPageChangedListener. fling turns a fast enough swipe into
 * smoothScrollToPosition, limited to one item from where the drag began, and PagerLayoutManager's
 * scroller lands the target in the middle. onScrollStateChanged re-centers the selection when
 * scrolling stops, and PageItemDecoration pads the first and last items so they can reach the
 * center too.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class PageRecyclerView extends RecyclerView
{
    public PageRecyclerView(Context context)
    {
        this(context, null);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attr)
    {
        this(context, attr, 0);
    }

    //target view scale ratio
    private float minScale = 0.845f;
    //target view alpha
    private float minAlpha = 0.2f;

    /**
     * Platform fling thresholds in pixels per second: slower flings are ignored and faster ones
     * are clamped.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private int pageSpacing;
    private int edgeOffset;
    private int itemWidth;

    private int currentSelectIndex = 0;
    private int dragStartIndex = 0;
    /**
     * Target of the last fling-started smooth scroll, or -1 when there is none.
     */
    private int pendingIndex = -1;
    private boolean pagingEnabled = true;

    private OnPageChangedListener pagerChangedListener;

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        edgeOffset = 0;
        initPager(context, attrs);
    }

    private void initPager(Context context, AttributeSet attrs)
    {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        if (attrs != null)
        {
            TypedArray typedArray = context
                    .obtainStyledAttributes(attrs, R.styleable.PageRecyclerView, 0, 0);
            // Attributes are read by index into the PageRecyclerView styleable array. minScale and
            // minAlpha default to 1 here, which means no shrinking or fading, whenever an
            // AttributeSet is present.
            pagingEnabled = typedArray.getBoolean(3, true);
            minScale = typedArray.getFloat(2, 1f);
            minAlpha = typedArray.getFloat(1, 1f);
            pageSpacing = typedArray.getDimensionPixelSize(0, 0);
            typedArray.recycle();
        }
        addItemDecoration(new PageItemDecoration());
        setLayoutManager(new PagerLayoutManager(context));
    }

    private boolean isNeedAdjust(int index)
    {
        int childCount = getChildCount();
        if (childCount <= 0)
        {
            return false;
        }
        LayoutManager layoutManager = getLayoutManager();

        View view = layoutManager.findViewByPosition(index);
        if (view == null)
        {
            return false;
        }

        // Compares the item's horizontal center with this view's center and asks for adjustment
        // only when they differ by more than 1 pixel. No children, or an item not currently laid
        // out, needs no adjustment.
        float offset = (view.getLeft() + view.getRight()) * 1f / 2;
        Debug.log("lhy", "isNeedAdjust:" + index + "," + pendingIndex);
        return Math.abs(offset - getWidth() * 1f / 2) > 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // While setCurrentPage's animated scroll runs, every touch is consumed before it reaches
        // the children or the scrolling logic.
        if (smoothScrolling)
        {
            //消费事件
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        if (child != null)
        {
            itemWidth = child.getWidth();
            // ratio is the child's distance from the center in item widths, capped at 1. Below 0.5
            // the centered item is looked up again. Example: view 1080 px wide, child 600 px wide
            // with its center at 690, so offset 150 and ratio 0.25.
            float ratio = centerOffsetRatio(child);
            if (ratio < 0.5)
            {
                int centerPosition = findCenteredPosition(this);
                if (centerPosition != currentSelectIndex)
                {
                    currentSelectIndex = centerPosition;
                    Debug.log("lhy", "drawChild:" + currentSelectIndex + "," + pendingIndex);

                    pendingIndex = -1;
                    if (pagerChangedListener != null)
                    {
                        pagerChangedListener.onPageChanged(currentSelectIndex);
                    }
                }
            }

            // Scale and alpha fall linearly from 1 at the center to their minimums at one item
            // width away. Example with minScale 0.845: ratio 0.5 gives 1 - 0.155 * 0.5 = 0.9225.
            float scaleY = 1 - (1 - minScale) * ratio;
            float alpha = 1 - (1 - minAlpha) * ratio;

            // A child whose left+right sum is below this view's left+right sum pivots on its right
            // edge, and any other child on its left edge, so scaling keeps that edge in place.
            if (child.getLeft() + child.getRight() < getLeft() + getRight())
            {
                child.setPivotX(child.getWidth());
            }
            else
            {
                child.setPivotX(0);
            }
            child.setPivotY(child.getHeight() / 2);
            child.setScaleY(scaleY);
            child.setScaleX(scaleY);
            child.setAlpha(alpha);
            return super.drawChild(canvas, child, drawingTime);
        }
        return false;
    }

    private float centerOffsetRatio(View child)
    {
        float center = getWidth() / 2f;
        float childCenter = (child.getLeft() + child.getRight()) / 2;
        //child中心距离RecyclerView中心的偏移量
        float offset = Math.abs(childCenter - center);
        return Math.min(offset * 1f / child.getWidth(), 1);
    }

    @Override
    public boolean fling(int velocityX, int velocityY)
    {
        if (!pagingEnabled)
        {
            return super.fling(velocityX, velocityY);
        }
        if (getLayoutManager() == null)
        {
            return false;
        }
        final boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
        final boolean canScrollVertical = getLayoutManager().canScrollVertically();
        // Each axis's velocity is dropped when that axis can't scroll or its speed is below the
        // minimum; if both are dropped, the fling is refused.
        if (!canScrollHorizontal || Math.abs(velocityX) < this.minFlingVelocity)
        {
            velocityX = 0;
        }
        if (!canScrollVertical || Math.abs(velocityY) < this.minFlingVelocity)
        {
            velocityY = 0;
        }
        if (velocityX == 0 && velocityY == 0)
        {
            return false;
        }
        // A nested parent may take the whole fling in pre-fling. Otherwise it is offered the fling
        // as well, and this view still settles to a page.
        if (!dispatchNestedPreFling(velocityX, velocityY))
        {
            final boolean canScroll = canScrollHorizontal || canScrollVertical;
            dispatchNestedFling(velocityX, velocityY, canScroll);
            if (canScroll)
            {
                velocityX = Math
                        .max(-this.maxFlingVelocity, Math.min(velocityX, this.maxFlingVelocity));
                settleAfterFling(velocityX);
                return true;
            }
        }

        return false;
    }

    private double computeSpeedRatio(int velocity, int maxVelocity)
    {
        return Math.min(Math.abs(velocity * 1.0 / maxVelocity), 1.0);
    }

    private int getScrollDirection(int dx, int pageWidth)
    {
        // Only the sign matters: one page forward for a positive velocity, and one page back
        // otherwise, zero included.
        return (dx > 0) ? 1 : -1;
    }

    private int computePageDelta(int dx, int pageWidth)
    {
        if (dx == 0)
        {
            return 0;
        }
        final int scrollDirection;
        if (dx > 0)
        {
            scrollDirection = 1;
        }
        else
        {
            scrollDirection = -1;
        }
        final double speedRatio = computeSpeedRatio(dx, maxFlingVelocity);
        // The page count grows with both speed and distance and is rounded away from zero.
        // Example: dx 4000, max 8000 and page 600 give ratio 0.5 and ceil(2000 / 600) = 4; dx
        // -4000 gives -4.
        return (int) (scrollDirection * Math
                .ceil(scrollDirection * (dx * speedRatio) / pageWidth));
    }

    private void settleAfterFling(int velocityX)
    {
        if (getChildCount() > 0)
        {
            final int dx;
            if (pagingEnabled)
            {
                dx = getScrollDirection(velocityX, itemWidth);
            }
            else
            {
                dx = computePageDelta(velocityX, itemWidth);
            }
            final int currentIndex = currentSelectIndex;
            final int anchorIdx = dragStartIndex;
            final int maxIndex = getLayoutManager().getItemCount() - 1;
            // Starts from the current selection, then clamps to within one item of the drag's
            // starting item and to the adapter range. Example: the drag began at 3, the selection
            // is already 4, and a forward fling's 5 is clamped to 4.
            int targetPosition = currentIndex + dx;
            int startIndex = Math.max(0, anchorIdx - 1);
            int endIndex = Math.min(anchorIdx + 1, maxIndex);
            targetPosition = Math.max(startIndex, targetPosition);
            targetPosition = Math.min(endIndex, targetPosition);

            // Avoids restarting a smooth scroll that is already headed for the same target.
            if (pendingIndex != targetPosition)
            {
                Debug.log("lhy", "fling:" + targetPosition + "," + velocityX);
                pendingIndex = targetPosition;
                smoothScrollToPosition(targetPosition);
            }
        }
    }


    @Override
    public void onScrollStateChanged(int state)
    {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE)
        {
            // When scrolling stops off-center, scrolls the selected item back to the middle. That
            // starts a new scroll, and the check runs again at the next IDLE.
            if (isNeedAdjust(currentSelectIndex))
            {
                Debug.log("lhy", "onScrollStateChanged");
                smoothScrollToPosition(currentSelectIndex);
            }
            smoothScrolling = false;

        }
        else if (state == SCROLL_STATE_DRAGGING)
        {
            // Saved so that settleAfterFling can limit a fling to this item's neighbours.
            dragStartIndex = currentSelectIndex;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (smoothScrolling)
        {
            //消费事件
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            // On finger up or cancel, runs the idle re-centering directly when the list can't
            // scroll further right, or can't scroll left and is idle.
            if (!canScrollHorizontally(1) || (!canScrollHorizontally(-1)
                    && getScrollState() == SCROLL_STATE_IDLE))
            {
                if (getChildCount() > 0)
                {
                    onScrollStateChanged(SCROLL_STATE_IDLE);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void smoothScrollToPosition(int position)
    {
        super.smoothScrollToPosition(position);
    }

    /**
     * 直接切换到指定位置，位置变化时回调
     *
     * @param position 目标位置
     */
    @Override
    public void scrollToPosition(int position)
    {
        // A direct jump updates the selection and notifies the listener at once, unlike smooth
        // scrolls, whose selection changes are detected in drawChild.
        super.scrollToPosition(position);
        if (position != currentSelectIndex)
        {
            Debug.log("lhy", "scrollToPosition:" + position);
            currentSelectIndex = position;
            if (pagerChangedListener != null)
            {
                pagerChangedListener.onPageChanged(currentSelectIndex);
            }
        }
    }

    //为true时拦截触摸事件，滑动停止后重置
    private volatile boolean smoothScrolling = false;

    public interface OnPageChangedListener
    {

        /**
         * Page changed callback
         *
         * @param currentIndex The index of currently checked item
         */
        public void onPageChanged(int currentIndex);
    }

    public void setOnPagerChangedListener(OnPageChangedListener pagerChangedListener)
    {
        this.pagerChangedListener = pagerChangedListener;
    }

    public int getItemCount()
    {
        if (getLayoutManager() == null)
        {
            return 0;
        }
        return getLayoutManager().getItemCount();
    }

    public int getCurrentSelectIndex()
    {
        return currentSelectIndex;
    }

    public void setCurrentPage(int index, boolean animate)
    {
        // Does nothing when index is already selected. Both values of animate start a smooth
        // scroll; animate only decides whether touches are blocked until the scroll goes idle.
        if (currentSelectIndex != index)
        {
            this.smoothScrolling = animate;
            smoothScrollToPosition(index);
        }
    }

    class PageItemDecoration extends ItemDecoration
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            // Also recomputes the shared edgeOffset, which PagerLayoutManager.scrollToPosition
            // reads, from this view's width and the item's layout-param width, so items need a
            // pixel width there. Example: a 1080 px view and a 600 px item give 240 px before the
            // first item and after the last; the other sides get pageSpacing.
            int position = getChildAdapterPosition(view);
            int itemCount = getItemCount();
            //首尾留白，使条目能居中
            edgeOffset = (getWidth() - view.getLayoutParams().width) / 2;
            if (position == 0)
            {
                //判断是否是第一个
                outRect.left = edgeOffset;
                outRect.right = pageSpacing;
            }
            else if (position == itemCount - 1)
            {
                //判断是否是最后一个
                outRect.right = edgeOffset;
                outRect.left = pageSpacing;
            }
            else
            {
                outRect.left = pageSpacing;
                outRect.right = pageSpacing;
            }
        }
    }

    private int findCenteredPosition(RecyclerView recyclerView)
    {
        int childCount = recyclerView.getChildCount();
        if (childCount <= 0)
        {
            return childCount;
        }
        // Returns the adapter position of the first attached child whose on-screen span covers
        // this view's horizontal center. When there is no such child, it returns the child count.
        for (int index = 0; index < childCount; index++)
        {
            View child = recyclerView.getChildAt(index);
            boolean isCentered = isViewCentered(recyclerView, child);
            if (isCentered)
            {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return recyclerView.getChildCount();
    }

    private boolean isViewCentered(RecyclerView recyclerView, View child)
    {
        int childCount = recyclerView.getChildCount();
        int[] index = new int[2];
        int[] chIndex = new int[2];
        recyclerView.getLocationOnScreen(index);
        // Both positions are screen coordinates, and a child edge lying exactly on the center
        // counts as covering it.
        int centerX = index[0] + recyclerView.getWidth() / 2;

        boolean isInCenter = false;
        if (childCount > 0)
        {
            child.getLocationOnScreen(chIndex);
            isInCenter = chIndex[0] <= centerX && (chIndex[0] + child.getWidth()) >= centerX;
        }

        return isInCenter;
    }

    class PagerLayoutManager extends LinearLayoutManager
    {
        private boolean firstLayout = true;

        public PagerLayoutManager(Context context)
        {
            super(context, HORIZONTAL, false);
        }

        @Override
        public void onLayoutCompleted(State state)
        {
            super.onLayoutCompleted(state);
            // Jumps once to the selection after the first completed layout. This calls the layout
            // manager's own scrollToPosition, so no listener callback fires.
            if (firstLayout)
            {
                firstLayout = false;
                scrollToPosition(currentSelectIndex);
            }
        }

        //直接切换位置时
        @Override
        public void scrollToPosition(int position)
        {
            if (position == 0)
            {
                super.scrollToPosition(0);
            }
            else
            {
                // Places the item's decorated left edge, which includes its pageSpacing inset, at
                // edgeOffset - pageSpacing, so the item itself starts at edgeOffset. Example: 1080
                // px view, 600 px item, spacing 20: decorated left 220 and item 240 to 840,
                // centered on 540. Position 0 already starts at edgeOffset through its decoration.
                super.scrollToPositionWithOffset(position,
                        edgeOffset - pageSpacing);
            }

        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position)
        {
            // -1, the value pendingIndex uses for none, is ignored instead of starting a scroll.
            if (position == -1)
            {
                return;
            }
            PageSmoothScroller smoothScroller = new PageSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private final class PageSmoothScroller extends LinearSmoothScroller
        {

            public PageSmoothScroller(Context context)
            {
                super(context);
            }

            @Override
            protected int getHorizontalSnapPreference()
            {
                return SNAP_TO_START;
            }

            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference)
            {
                final LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null || !layoutManager.canScrollHorizontally())
                {
                    return 0;
                }

                final int left = layoutManager.getDecoratedLeft(view);
                final int right = layoutManager.getDecoratedRight(view);
                final int start = layoutManager.getPaddingLeft();
                final int end = layoutManager.getWidth() - layoutManager.getPaddingRight();
                // Returns the shift that centers the view's decorated box in the padded width and
                // does not use snapPreference. Example: width 1080, no padding, decorated view 300
                // to 940: (1080 - 1240) / 2 = -80.
                return ((start + end) - (left + right)) / 2;
            }

            @Override
            protected int calculateTimeForScrolling(int dx)
            {
                //duration 最长 350
                float ratio = 1.0f * Math.abs(dx) / getWidth() + 0.5f;
                // Gives 75 ms plus 150 ms per full layout width of travel. Example: dx equal to
                // the width gives (1 + 0.5) * 150 = 225 ms.
                int duration = (int) (ratio * 150);
                return Math.min(duration, 350);
            }
        }
    }
}
