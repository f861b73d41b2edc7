/*
 * Pager that decides, on each touch, whether a drag belongs to the pager or to the zoomable
 * GestureImageView on the current page. Multi-touch, the disable flag, or an image that can still
 * pan in the drag direction hands the rest of the gesture to the child and cancels the pager's own
 * drag tracking. Otherwise either ViewPager's logic or a mostly horizontal move past the slop
 * starts paging. After paging settles, the neighbour pages are unzoomed and the matrix listener
 * follows the selected page, which is found by an Integer tag equal to its position.
 */
package com.norsato.album;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.renvozo.library.common.display.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

public class AlbumViewPager extends ViewPager {
    //事件分发时的最小可识别的位移距离
    private int touchSlop;
    private float downX, downY;
    //该变量用于标记当前的拖动是否是有效的
    private boolean allowIntercept = true;
    private boolean disableScroll = false;
    private GestureImageView.MatrixChangeListener matrixListener;

    private float lastX;


    public AlbumViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AlbumViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This is a squared pixel distance, compared with the squared move distance so no square
        // root is needed; if dpToPx(4f) returns 12, moves shorter than 12 px are ignored.
        this.touchSlop = DensityUtil.dpToPx(4f) * DensityUtil.dpToPx(4f);
        addOnPageChangeListener(new MatrixPageChangeListener());
    }

    class MatrixPageChangeListener extends SimpleOnPageChangeListener {

        /**
         * Unzooms a neighbour and detaches its matrix listener, so only the selected page reports
         * changes.
         */
        private void resetImageAt(int  index) {
            View page = findViewWithTag(index);
            if (page != null) {
                GestureImageView imageView = page.findViewById(R.id.iv_photo);
                imageView.resetScale();
                imageView.setMatrixChangeListener(null);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE) {
                int pos = getCurrentItem();
                resetImageAt(pos - 1);
                resetImageAt(pos + 1);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The listener from setMatrixChangeListener reaches a page only here, so a new
            // listener takes effect from the next selection.
            applyMatrixListener();
        }

        private void applyMatrixListener() {
            View page = findViewWithTag(getCurrentItem());
            if (page != null) {
                GestureImageView imageView = page.findViewById(R.id.iv_photo);
                imageView.setMatrixChangeListener(matrixListener);
            }
        }
    }

    private boolean shouldIntercept(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(ev.getX() - downX) * Math.abs(ev.getX() - downX) + Math.abs(ev.getY() - downY) * Math.abs(ev.getY() - downY) < touchSlop) {
                return false;
            }
            // Paging needs a horizontal distance at least twice the vertical one: dx 40 with dy 15
            // intercepts, dy 25 does not.
            if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX) / 2) {
                //不拦截
                return false;
            }
            downX = ev.getX();
            downY = ev.getY();
            return true;
        }
        return false;
    }

    private void dispatchCancel(MotionEvent ev) {
        final int action = ev.getAction();
        // Feeding ViewPager a CANCEL resets its drag state; the original action is restored so the
        // child still gets the real event.
        ev.setAction(MotionEvent.ACTION_CANCEL);
        super.onInterceptTouchEvent(ev);
        ev.setAction(action);
    }

    private boolean checkImageEdge(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int current = getCurrentItem();
            GestureImageView imageView = findViewWithTag(current).findViewById(R.id.iv_photo);
            if (imageView != null) {
                RectF drawRect = imageView.getCurrentImageBounds();
                // Dragging right while the image's left edge lies left of the view means the image
                // can still pan, so the child keeps the gesture; the right edge is checked the
                // same way for left drags.
                if (ev.getX() - lastX > 0) {
                    //向右
                    if (drawRect.left - 0 < -0.0001f){
                        allowIntercept = false;
                        return true;
                    }
                } else if (ev.getX() - lastX < 0){
                    if (drawRect.right - imageView.getWidth() > 0.0001f){
                        allowIntercept = false;
                        return true;
                    }
                }
                lastX = ev.getX();
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // DOWN and UP start afresh: the origin and lastX are reset and interception is allowed
            // again.
            if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
                lastX = ev.getX();
                downX = ev.getX();
                downY = ev.getY();
                allowIntercept = true;
            }
            // A second finger means a pinch; once allowIntercept is false, the rest of the gesture
            // stays with the child.
            if (ev.getPointerCount() > 1 || !allowIntercept || disableScroll) {
                allowIntercept = false;
                dispatchCancel(ev);
                return false;
            }
            if (checkImageEdge(ev)) {
                //如果触发了拖动操作，则将当前的事件改为ACTION_CANCEL
                dispatchCancel(ev);
                return false;
            }
            boolean intercept = super.onInterceptTouchEvent(ev);
            // An UP is never intercepted, so a tap's release reaches the child.
            intercept = intercept && ev.getAction() != MotionEvent.ACTION_UP;
            return intercept || shouldIntercept(ev);
        }catch (Exception e) {
            // Any exception here is logged and the event is not intercepted.
            Debug.logException(e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Debug.logException(e);
        }
        return false;
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    public void setMatrixChangeListener(GestureImageView.MatrixChangeListener matrixListener) {
        this.matrixListener = matrixListener;
    }
}
