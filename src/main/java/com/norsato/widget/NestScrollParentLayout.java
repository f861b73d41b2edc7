/*
 * A RelativeLayout that acts as a nested-scrolling parent only by forwarding every
 * NestedScrollingParent callback to a delegate set through setNestScrollingListener. Without a
 * delegate it declines everything: onStartNestedScroll and both fling callbacks return false,
 * getNestedScrollAxes returns 0, and the other callbacks do nothing. Most callbacks also write a
 * Debug log under the tag NestScrollParentLayout. The delegate can be replaced at any time, and
 * the next callback goes to the new one.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingParent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvozo.library.util.Debug.Debug;

public class NestScrollParentLayout extends RelativeLayout implements NestedScrollingParent
{
    /**
     * Receives all forwarded callbacks; null means nested scrolls are refused.
     */
    private NestedScrollingParent nestScrollingParent;

    public NestScrollParentLayout(Context context)
    {
        super(context);
    }

    public NestScrollParentLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NestScrollParentLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getNestedScrollAxes()
    {
        Debug.log("NestScrollParentLayout", " getNestedScrollAxes");
        // Reports the delegate's axes, or 0, meaning no axis, when no delegate is set.
        return nestScrollingParent == null ? 0 : nestScrollingParent.getNestedScrollAxes();
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean
            consumed)
    {
        Debug.log("NestScrollParentLayout", "onNestedFling");
        // Short-circuits on a null delegate and reports the fling as not consumed.
        return nestScrollingParent != null && nestScrollingParent.onNestedFling(target, velocityX, velocityY,
                consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY)
    {
        Debug.log("NestScrollParentLayout", "onNestedPreFling");
        return nestScrollingParent != null && nestScrollingParent.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed)
    {
        if (nestScrollingParent != null)
        {
            // The delegate writes what it uses into the consumed array, which the scrolling child
            // then reads. With no delegate the array is left untouched, so the child keeps all of
            // dx and dy.
            nestScrollingParent.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int
            dxUnconsumed, int dyUnconsumed)
    {
        if (nestScrollingParent != null)
        {
            nestScrollingParent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed,
                    dyUnconsumed);
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes)
    {
        Debug.log("NestScrollParentLayout", "onNestedScrollAccepted:" + axes);
        if (nestScrollingParent != null)
        {
            nestScrollingParent.onNestedScrollAccepted(child, target, axes);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes)
    {
        Debug.log("NestScrollParentLayout", "onStartNestedScroll:" + axes);
        // A false result makes the scrolling child look further up for a parent. The rest of this
        // nested scroll then skips this layout, so the delegate decides whether the other
        // callbacks are reached at all.
        return nestScrollingParent != null && nestScrollingParent.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target)
    {
        Debug.log("NestScrollParentLayout", "onStopNestedScroll");
        if (nestScrollingParent != null)
        {
            nestScrollingParent.onStopNestedScroll(target);
        }
    }

    /**
     * Passing null restores the refusing behaviour. Passing NoOpNestedScrollingParent has the same
     * outward effect, but routes calls through the delegate.
     */
    public void setNestScrollingListener(NestedScrollingParent nestScrollingListener)
    {
        this.nestScrollingParent = nestScrollingListener;
    }

    /**
     * A delegate that declines every nested scroll: starts and flings return false, axes are 0,
     * and all other callbacks are empty.
     */
    public static class NoOpNestedScrollingParent implements NestedScrollingParent
    {
        @Override
        public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes)
        {
            return false;
        }

        @Override
        public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes)
        {
        }

        @Override
        public void onStopNestedScroll(@NonNull View target)
        {
        }

        @Override
        public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int
                dxUnconsumed, int dyUnconsumed)
        {
        }

        @Override
        public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed)
        {
        }

        @Override
        public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY,
                                     boolean consumed)
        {
            return false;
        }

        @Override
        public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY)
        {
            return false;
        }

        @Override
        public int getNestedScrollAxes()
        {
            return 0;
        }
    }
}
