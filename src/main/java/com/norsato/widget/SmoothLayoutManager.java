/*
 * A LinearLayoutManager that sizes every child to the largest box of a fixed width-to-height ratio
 * that fits the list, then gives the first and last items margins that centre them. While
 * measuring, it records centerOffset, the margin that centres one child. scrollToPosition and
 * CenterSmoothScroller use that offset so the target item lands in the middle. loadSpacing runs in
 * every constructor so that the spacing fields are set before any measuring. An optional listener
 * runs after each completed layout pass.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.util.device.DensityUtil;

public class SmoothLayoutManager extends LinearLayoutManager {


    /**
     * Width divided by height of a child's content box before spacing is added. setAspectRatio
     * does not request a layout, so a new ratio applies at the next measure.
     */
    private float aspectRatio = 0.7237636F;

    public SmoothLayoutManager(Context context) {
        super(context);
        loadSpacing(context);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }



    private int childWidth;
    private int childHeight;

    private int leftSpacing, rightSpacing, topSpacing, bottomSpacing;

    @Override
    public void measureChildWithMargins(final View child, int widthUsed, int heightUsed) {
        // 计算子View实际大小
        if (child != null) {
            if (getWidth() != 0 && getHeight() != 0) {
                // The horizontal spacing is subtracted twice while the vertical spacing is
                // subtracted once. The result is the area the ratio box must fit into.
                float densityWidth = getWidth() - 2 * (leftSpacing + rightSpacing);


                float densityHeight = getHeight() - (topSpacing) - (bottomSpacing);

                // If the area is wider than the ratio, height is the limit. For example, 1000x1200
                // gives 0.833 >= 0.7238, so height is 1200 and width is (int)(1200*0.7237636)=868.
                // For 700x1200 (0.583), width is the limit: 700 wide and (int)(700/0.7237636)=967
                // high.
                if(densityWidth / densityHeight>=aspectRatio){
                    //按照高度计算
                    childHeight=(int)densityHeight;
                    childWidth=(int) (childHeight*aspectRatio);
                }else {
                    childWidth=(int)densityWidth;
                    childHeight=(int) (childWidth/aspectRatio);
                }

                // Spacing is added back after fitting, so the final slot is the ratio box plus its
                // spacing.
                childWidth = childWidth + leftSpacing + rightSpacing;
                childHeight = childHeight + bottomSpacing + topSpacing;

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                layoutParams.width = childWidth;
                layoutParams.height = childHeight;


                // This margin centres a child of childWidth in the list, using integer halves. For
                // example, a 1080 list and an 868 child give 540-434=106. The field keeps the
                // value from the last child measured.
                centerOffset = getWidth() / 2 - childWidth / 2;

                // The first item gets centerOffset on its left and the last gets it on its right,
                // so each end can sit centred. All other sides use sideMargin.
                if (getPosition(child) == 0) {
                    layoutParams.leftMargin = centerOffset;
                    layoutParams.rightMargin = sideMargin;
                } else if (getPosition(child) == getItemCount() - 1) {
                    layoutParams.leftMargin = sideMargin;
                    layoutParams.rightMargin = centerOffset;
                } else {
                    layoutParams.leftMargin = sideMargin;
                    layoutParams.rightMargin = sideMargin;
                }
            }
        }
        // When the list has no size yet, the layout params are left as they were and the parent
        // measures them unchanged.
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }


    /**
     * Runs after every completed layout pass, once super.onLayoutCompleted has finished.
     */
    private Runnable layoutListener;

    public void setLayoutListener(Runnable layoutListener) {
        this.layoutListener = layoutListener;
    }


    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (layoutListener != null) {
            layoutListener.run();
        }
    }

    /**
     * Stays 0 until the first child is measured, so an earlier scrollToPosition lines items up
     * with the start edge.
     */
    private int centerOffset = 0;

    public SmoothLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        loadSpacing(context);
    }

    public SmoothLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadSpacing(context);
    }

    @Override
    public void scrollToPosition(int position) {
        // Position 0 already carries centerOffset as its left margin, so a plain scroll centres
        // it. Other positions are placed centerOffset from the start edge.
        if (position == 0) {
            super.scrollToPosition(position);
        } else {
            super.scrollToPositionWithOffset(position, centerOffset);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // NO_POSITION is ignored and no scroller is started.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // A new scroller is created for each call, and startSmoothScroll replaces any scroll
        // already running.
        RecyclerView.SmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private final class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The scroll direction comes from LinearLayoutManager's own vector for the target.
            return SmoothLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        /**
         * 速度修改
         */
        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Duration grows with distance as a fraction of the list width and is capped. dx of
            // half the width gives (0.5+0.5)*150=150 ms, dx=0 gives 75 ms, and two widths give
            // 375, which is capped to 350.
            float valueOf = Math.abs(dx) * 1f / getWidth();
            int finalDutation = (int) ((valueOf + 0.5f) * 150);
            if (finalDutation > 350) {
                finalDutation = 350;
            }
            return finalDutation;
        }

        /**
         * 修改Scroller中的滑动距离
         */
        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            // Returns the shift that puts the view's centre on the centre of the padded area;
            // snapPreference is not used. Managers that cannot scroll horizontally get 0.
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
                return 0;
            }
            int left = layoutManager.getDecoratedLeft(view);
            int right = layoutManager.getDecoratedRight(view);
            // Example with no padding, width 1080, left 900 and right 1768: (0+1080-2668)/2 =
            // -794, which moves content left by 794.
            return (layoutManager.getPaddingLeft() + (layoutManager.getWidth() - layoutManager.getPaddingRight()) - (left + right)) / 2;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * Used on both sides of middle items and on the inner side of the first and last items. The
     * setter takes effect at the next measure.
     */
    private int sideMargin = 0;

    public void setSideMargin(int sideMargin) {
        this.sideMargin = sideMargin;
    }


    /**
     * Converts the fixed dp spacing values to pixels for this context's display.
     */
    private void loadSpacing(Context context) {
        leftSpacing = DensityUtil.dp2px(context, -10f);
        rightSpacing = DensityUtil.dp2px(context, 0f);
        topSpacing = DensityUtil.dp2px(context, 0f);
        bottomSpacing = DensityUtil.dp2px(context, -10f);
    }
}
