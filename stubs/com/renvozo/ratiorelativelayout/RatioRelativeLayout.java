// Stand-in for the maker's widget com.renvozo.ratiorelativelayout.RatioRelativeLayout: a RelativeLayout whose
// children carry its own LayoutParams type (RelativeLayout rules), as its callers cast them. A child may
// give its height (i) and top margin (l) in design units of a 750-wide design; they are scaled to the
// layout's measured width.
package com.renvozo.ratiorelativelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {
    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The width the design units are relative to. */
    public static final float DESIGN_WIDTH = 750f;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            float scale = width / DESIGN_WIDTH;
            for (int index = 0; index < getChildCount(); index++) {
                ViewGroup.LayoutParams params = getChildAt(index).getLayoutParams();
                if (params instanceof LayoutParams) {
                    LayoutParams ratio = (LayoutParams) params;
                    if (ratio.i >= 0) ratio.height = Math.round(ratio.i * scale);
                    if (ratio.l >= 0) ratio.topMargin = Math.round(ratio.l * scale);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof RelativeLayout.LayoutParams) return new LayoutParams((RelativeLayout.LayoutParams) p);
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        /** Height in design units (negative: the plain height). */
        public float i = -1f;
        /** Top margin in design units (negative: the plain margin). */
        public float l = -1f;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
        }
    }
}
