/*
 * Horizontal filter strip that keeps the selected filter centred. The constructor installs a
 * FastLinearLayoutManager, a decoration, scroll and fling listeners and an IndexItemAnimator, each
 * bound to this view. Centring happens either at once through scrollToPositionCentered or after
 * running item animations end. In the animated path, smoothScrollToItem records targetPosition and
 * sets pendingScroll, and scrollToPendingTarget uses them up once. The selection itself lives in
 * FilterAdapter; selectNext, selectPrevious and refresh change it first and then scroll, and
 * touchEnabled decides whether the user can drag the list.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.beautymain.utils.FastLinearLayoutManager;
import com.elrovio.camera.adapter.FilterAdapter;

public class FilterIndexRecyclerView extends RecyclerView {

    /**
     * 32.5 dp converted to pixels; used as the item width when centring without animation.
     */
    public static final int SELECTED_OFFSET = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(32.5f);

    int lastOffset;
    boolean scrollLocked = false;
    boolean pendingScroll;
    boolean isScrolling;

    private int targetPosition;
    Paint paint;

    LinearLayoutManager layoutManager;
    FilterAdapter filterAdapter;

    public interface OnRecyclerScrollListener {
        void onScrolled(int dx);
    }

    public interface OnRecyclerUnScrollListener {
        void onUnScrolled(int oldState, int newState, int slop, boolean horizontal);
    }

    OnRecyclerScrollListener scrollListener;
    OnRecyclerUnScrollListener unScrollListener;
    /** While false, touches on the list are swallowed. */
    private boolean touchEnabled = true;

    public FilterIndexRecyclerView(Context context) {
        this(context, null);
    }

    public FilterIndexRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterIndexRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        layoutManager = new FastLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        initDecoration();
        initListeners();
        initItemAnimator();
    }

    private void initItemAnimator() {
        SimpleItemAnimator animator = new IndexItemAnimator(this);
        // With change animations off, rows updated through notify calls rebind in place instead of
        // cross-fading.
        animator.setSupportsChangeAnimations(false);
        setItemAnimator(animator);
    }

    private void initDecoration() {
        FilterIndexDecoration decoration = new FilterIndexDecoration(this);
        addItemDecoration(decoration);
    }

    private void initListeners() {
        addOnScrollListener(new FilterIndexScrollListener(this));
        setOnFlingListener(new FilterIndexFlingListener(this));
    }

    final void scrollToPositionCentered(int position, int offset) {
        int containerWidth = getWidth();
        // offset is the item width. With a 1080 px wide list and offset 130, the item's left edge
        // is put at 540 - 65 = 475, so its centre lands at 540.
        int scrollOffset = containerWidth / 2 - offset / 2;
        layoutManager.scrollToPositionWithOffset(position, scrollOffset);
    }

    public void smoothScrollToItem(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        targetPosition = position;
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // A target at or before the first visible item, or after the last one, is first brought on
        // screen by a smooth scroll; pendingScroll stays set so the target can be centred
        // afterwards.
        if (position <= firstVisiblePosition) {
            smoothScrollToPosition(position);
            pendingScroll = true;
        } else if (position <= lastVisiblePosition) {
            // This branch sets pendingScroll, since scrollToPendingTarget acts only if it is
            // true.
            pendingScroll = true;
            scrollToTargetWhenIdle();
        } else {
            smoothScrollToPosition(position);
            pendingScroll = true;
        }
    }

    public void scrollToSelected(boolean animated) {
        if (filterAdapter == null) return;
        int pos = filterAdapter.getSelectedPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        if (animated) {
            smoothScrollToItem(pos);
        } else {
            // Without animation, the selected item is centred at once, or as soon as running item
            // animations finish.
            scrollToPositionWhenIdle(pos, SELECTED_OFFSET);
        }
    }

    public void scrollToPositionWhenIdle(int position, int offset) {
        if (getItemAnimator() != null && getItemAnimator().isRunning()) {
            // isRunning with a listener calls it once no item animations are running, either at
            // once or when the current ones end, so the centring never fights a running animation.
            getItemAnimator().isRunning(new ScrollAfterAnimation(this, position, offset));
        } else {
            scrollToPositionCentered(position, offset);
        }
    }

    final void scrollToTargetWhenIdle() {
        if (getItemAnimator() == null) {
            scrollToPendingTarget();
        } else {
            // Same deferral as scrollToPositionWhenIdle; the listener ends up centring the pending
            // target.
            getItemAnimator().isRunning(new FilterIndexAnimatorFinishListener(this));
        }
    }

    // Scrolls so that the visible target item ends up centred
    final void scrollToPendingTarget() {
        if (!pendingScroll) {
            return;
        }
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        // Converts the adapter position into a child index, counting from the first visible item.
        int position = targetPosition - firstVisiblePos;
        if (position < 0 || targetPosition > lastVisiblePos) {
            return;
        }
        int screenWidth = getWidth();
        View targetView = getChildAt(position);
        int itemWidth = targetView.getWidth();
        int scrollOffset = screenWidth / 2 - itemWidth / 2;
        // Example with a 1080 px list and 130 px item: scrollOffset is 475. A target child at left
        // 600 gives dx 125, which moves its left edge to 475. The first visible child instead
        // scrolls by -605, and the last visible one by 605 further down.
        int dx = position == 0 ? -itemWidth - scrollOffset : targetView.getLeft() - scrollOffset;
        if (targetPosition == lastVisiblePos) {
            dx = itemWidth + scrollOffset;
        }
        smoothScrollBy(dx, 0);
        // Cleared so that later idle callbacks do not scroll again for the same target.
        pendingScroll = false;
    }

    public void setFilterAdapter(FilterAdapter adapter) {
        this.filterAdapter = adapter;
        setAdapter(adapter);
    }

    public void setOnRecyclerScrollListener(OnRecyclerScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    public void setOnRecyclerUnScrollListener(OnRecyclerUnScrollListener unScrollListener) {
        this.unScrollListener = unScrollListener;
    }

    public void scrollRight() {
        try {
            // Moves the list by a fixed 67.5 dp step; any exception from scrollBy is dropped here.
            scrollBy(com.renvozo.library.h.c.ScreenDensityHelper.dip2px(67.5f), 0);
        } catch (Exception ignored) {
        }
    }

    public void scrollLeft() {
        scrollBy(-com.renvozo.library.h.c.ScreenDensityHelper.dip2px(67.5f), 0);
    }

    public void scrollToEnd() {
        if (filterAdapter != null) {
            smoothScrollToPosition(filterAdapter.getItemCount());
        }
    }

    public void scrollToStart() {
        smoothScrollToPosition(0);
    }

    // The filter pages drive the list with these.

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When disabled, the list claims every gesture from its children, and onTouchEvent then
        // refuses it, so neither the rows nor the list react.
        return !touchEnabled || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return touchEnabled && super.onTouchEvent(e);
    }

    /** Selects the next filter (a fling on the picture) and brings it to the centre. */
    public void selectNext() {
        if (filterAdapter != null) {
            // The adapter moves its selection first, so scrollToSelected reads the new position.
            filterAdapter.selectNext();
            scrollToSelected(true);
        }
    }

    public void selectPrevious() {
        if (filterAdapter != null) {
            filterAdapter.selectPrevious();
            scrollToSelected(true);
        }
    }

    /** Rebinds the selected filter and centres it. */
    public void refresh(boolean animated) {
        if (filterAdapter != null) {
            filterAdapter.refreshCurrent();
            // animated chooses a smooth centring, or an immediate one once item animations are
            // done.
            scrollToSelected(animated);
        }
    }

    /** The groups changed: every row is bound again. */
    public void refreshGroupIndex() {
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    /** Another group was selected: its selected filter comes to the centre. */
    public void refreshSelectedGroup() {
        scrollToSelected(true);
    }

    /**
     * Same as smoothScrollToItem; NO_POSITION is ignored.
     */
    public void scrollToFilter(int position) {
        smoothScrollToItem(position);
    }

    public void scrollToFirst() {
        scrollToStart();
    }

    public void scrollToLast() {
        scrollToEnd();
    }
}
