/*
 * A RelativeLayout whose content the user can drag downward. On release it either springs back or,
 * past a fixed distance, animates off the bottom and reports completion. onInterceptTouchEvent
 * decides when a vertical drag begins, so children keep taps and horizontal moves. onTouchEvent
 * moves the content with scrollTo using negative Y, and the Scroller drives animations through
 * computeScroll. Once dismissed, touches are swallowed until reset is called.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class ScrollLayout extends RelativeLayout {
    private static String TAG = "ScrollLayout";
    /**
     * True while a Scroller animation runs; set by animateScroll and computeScroll, and
     * onTouchEvent ignores touches while it holds.
     */
    private boolean scrolling = false;
    private Scroller scroller;
    /**
     * Set when a release passes the threshold and cleared only by reset; while set, computeScroll
     * reports completion whenever it finds the scroller finished.
     */
    private boolean dismissed = false;
    private OnScrollListener scrollListener;
    /**
     * View height captured at each layout; used as the dismiss travel distance and passed to
     * onScrolled as the maximum.
     */
    private int layoutHeight = 0;
    /**
     * Compared with raw touch coordinate differences, so this is 196 pixels, not density-scaled.
     */
    private static final float dismissThreshold = 196;

    public ScrollLayout(Context context) {
        super(context);

        init(context);
    }
    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setBackgroundColor(Color.argb(0, 0, 0, 0));
        scroller = new Scroller(context);
        
        // The platform's minimum movement before a gesture counts as a drag, scaled for the
        // screen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each pass moves to the Scroller's current position, and
        // postInvalidate schedules another pass, so computeScroll keeps being called until it
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            scrolling = true;
        } else {
            scrolling = false;
            if (dismissed) {
                if (scrollListener != null)
                    scrollListener.onScrollCompleted();
            }
        }
        super.computeScroll();
    }

    private int downX = 0;
    private int downY = 0;
    private int activePointerId = INVALID_POINTER_ID;
    private static final int INVALID_POINTER_ID = -1;
    private int touchSlop;
    private boolean dragging = false;
    private boolean scrollable = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) return super.onInterceptTouchEvent(ev);
        
        // Once a drag has started, every move is intercepted without recomputing distances.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                // A down that lands while an animation is still running is treated as a drag at
                // once, so the layout takes the gesture.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER_ID) break;
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                // The tracked pointer is no longer in this event, so no decision is made.
                if (pointerIndex == -1) {
                    break;
                }

                final int y = (int) ev.getY(pointerIndex);
                final int x = (int) ev.getX(pointerIndex);

                final int yDiff = Math.abs(y - downY);
                final int xDiff = Math.abs(x - downX);

                // The move must exceed the slop and be more vertical than horizontal: with slop
                // 16, a down at (100,200) then a move to (110,230) gives 30 > 16 and 30 > 10, so
                // dragging starts, while a move to (150,230) does not; upward moves qualify too
                // because of abs.
                if (yDiff > touchSlop && yDiff > xDiff) {
                    dragging = true;
                    // The baseline is reset to the point where the drag began, so onTouchEvent,
                    // which never sees this gesture's down, measures the offset from here and the
                    // content does not jump by the slop distance.
                    downY = y;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Stops ancestor views from taking the rest of this gesture away.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                activePointerId = INVALID_POINTER_ID;
                break;
        }
        // Returning true sends the following events to onTouchEvent and a cancel to the child that
        // had them.
        return dragging;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutHeight = getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Scroll Y is negative when the content is pulled down, so -t is the positive pulled
            // distance: pulled 120 pixels gives onScrolled(120, layoutHeight).
            scrollListener.onScrolled(-t, layoutHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) return super.onTouchEvent(event);
        // Touches during an animation or after a dismiss are consumed without moving anything.
        if (scrolling) return true;
        if (dismissed) return true;
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                // Only downward offsets scroll: with downY 300 and the finger at 420, the content
                // moves to scroll Y -120; moving above the start leaves the last position in
                // place.
                int curScrollY = (int) event.getY(pointerIndex) - downY;
                if (curScrollY >= 0) {
                    scrollTo(0, -curScrollY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reads the first pointer's Y here, not the tracked pointer's.
                curScrollY = (int) event.getY() - downY;
                // A release at 150 pixels with scroll Y -150 animates by +150 back to 0 over 300
                // ms; a negative offset snaps to 0 without animation; at 250 with height 1000, dy
                // is -1000 - (-250) = -750, ending at -1000 so the content slides fully below,
                // over 800 ms.
                if (curScrollY <= dismissThreshold) {
                    if (curScrollY >= 0)
                        animateScroll(getScrollY(), -getScrollY(), 300);
                    else
                        scrollTo(0, 0);
                } else {
                    animateScroll(getScrollY(), -layoutHeight - getScrollY(), 800);
                    // Setting dismissed makes later touches ignored and lets computeScroll report
                    // completion once the animation has finished.
                    dismissed = true;
                }
                break;
        }
        // Every event is consumed while scrolling is enabled, so none fall through to views
        // behind.
        return true;
    }

    /**
     * onScrolled receives the positive pulled distance and the layout height; onScrollCompleted
     * fires after a dismiss animation.
     */
    public interface OnScrollListener {
        void onScrollCompleted();

        void onScrolled(int curScrollY, int maxScroll);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    /**
     * When false, both touch methods defer to RelativeLayout's default handling.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * startY is the current scroll Y and dy the change to apply; scrolling stays true until
     * computeScroll finds the Scroller finished, and invalidate starts those computeScroll passes.
     */
    public void animateScroll(int startY, int dy, int duration) {
        scrolling = true;
        scroller.startScroll(0, startY, 0, dy, duration);
        invalidate();
    }

    public void reset() {
        // Stops a running animation before snapping back; the next computeScroll then sees the
        // scroller finished and clears scrolling, and clearing dismissed makes touches accepted
        // again.
        if (scrolling && scroller != null) {
            scroller.forceFinished(true);
        }
        scrollTo(0, 0);
        dismissed = false;
    }
}
