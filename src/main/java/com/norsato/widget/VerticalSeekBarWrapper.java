/*
 * Hosts a VerticalSeekBar as its first child and sizes and places it for either an upright or a
 * rotated layout. When the child reports rotation enabled, measurement swaps the width and height
 * specs. onSizeChanged then gives the child a length equal to the wrapper's inner height and
 * rotates it by 90 or 270 degrees about its top edge, translating it back into the padded area.
 * When rotation is off, the child keeps its natural width and is centred horizontally with a left
 * margin. refreshLayout lets package code reapply the rotation at the current size.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class VerticalSeekBarWrapper extends FrameLayout {
    public VerticalSeekBarWrapper(Context context) {
        this(context, null, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * False when there is no VerticalSeekBar child, so such layouts take the upright path.
     */
    private boolean isRotated() {
        VerticalSeekBar seekBar = getChildSeekBar();
        if (seekBar != null) {
            return seekBar.isRotationEnabled();
        }

        return false;
    }

    void refreshLayout() {
        final int w = getWidth();
        final int h = getHeight();
        applyRotation(w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        VerticalSeekBar seekBar = getChildSeekBar();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Custom sizing runs only when the width is not EXACTLY and a seek bar child exists;
        // otherwise FrameLayout measures normally.
        if (seekBar != null && widthMode != MeasureSpec.EXACTLY) {
            final int hPadding = getPaddingLeft() + getPaddingRight();
            final int vPadding = getPaddingTop() + getPaddingBottom();
            // Math.max keeps the inner size at zero when padding exceeds the available space.
            int innerWmSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - hPadding), widthMode);
            int innerHmSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - vPadding), heightMode);
            int desiredWidth;
            int desiredHeight;

            if (isRotated()) {
                // Specs are passed swapped so the bar's length follows the wrapper's height.
                // Measured sizes are swapped back, e.g. a bar measured 400×48 asks for 48 +
                // hPadding wide and 400 + vPadding tall.
                seekBar.measure(innerHmSpec, innerWmSpec);
                desiredWidth = seekBar.getMeasuredHeight();
                desiredHeight = seekBar.getMeasuredWidth();
            } else {
                seekBar.measure(innerWmSpec, innerHmSpec);
                desiredWidth = seekBar.getMeasuredWidth();
                desiredHeight = seekBar.getMeasuredHeight();
            }

            desiredWidth += hPadding;
            desiredHeight += vPadding;

            // Clamps the desired size to the parent's spec; no measured-state flags are added.
            desiredWidth = ViewCompat.resolveSizeAndState(desiredWidth, widthMeasureSpec, 0);
            desiredHeight = ViewCompat.resolveSizeAndState(desiredHeight, heightMeasureSpec, 0);

            setMeasuredDimension(desiredWidth, desiredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isRotated()) {
            layoutRotated(w, h, oldw, oldh);
        } else {
            layoutUnrotated(w, h, oldw, oldh);
        }
    }

    private void layoutUnrotated(int w, int h, int oldw, int oldh) {
        SeekBar seekBar = getChildSeekBar();

        if (seekBar != null) {
            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            final int verticalPadding = getPaddingTop() + getPaddingBottom();
            LayoutParams lp = (LayoutParams) seekBar.getLayoutParams();
            lp.width = LayoutParams.WRAP_CONTENT;
            // Stretches the bar to the full inner height.
            lp.height = Math.max(0, h - verticalPadding);
            seekBar.setLayoutParams(lp);
            // Zero specs mean UNSPECIFIED, so this measure yields the bar's natural width, used
            // below for centring.
            seekBar.measure(0, 0);
            int desiredWidth = seekBar.getMeasuredWidth();

            int childWms = MeasureSpec.makeMeasureSpec(Math.max(0, w - horizontalPadding), MeasureSpec.AT_MOST);
            int childHms = MeasureSpec.makeMeasureSpec(Math.max(0, h - verticalPadding), MeasureSpec.EXACTLY);
            seekBar.measure(childWms, childHms);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            // Centres the natural width within the inner width, e.g. w 100, padding 20 and desired
            // 40 give (80 − 40) / 2 = 20. This is negative when the bar is wider than the space.
            lp.leftMargin = (Math.max(0, w - horizontalPadding) - desiredWidth) / 2;
            seekBar.setLayoutParams(lp);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void layoutRotated(int w, int h, int oldw, int oldh) {
        SeekBar seekBar = getChildSeekBar();

        if (seekBar != null) {
            final int hPadding = getPaddingLeft() + getPaddingRight();
            final int vPadding = getPaddingTop() + getPaddingBottom();

            // Width is exactly the inner height and height is at most the inner width.
            // applyRotation reads these measured sizes, so this measure must come first.
            seekBar.measure(MeasureSpec.makeMeasureSpec(Math.max(0, h - vPadding), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, w - hPadding), MeasureSpec.AT_MOST));
        }

        applyRotation(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // Rotates the child around its top edge and shifts it back into the padded area
    private void applyRotation(int w, int h) {
        VerticalSeekBar seekBar = getChildSeekBar();

        if (seekBar != null) {
            final boolean isLayoutLtr = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR;
            final int direction = seekBar.getRotationAngle();
            final int cWidth = seekBar.getMeasuredWidth();
            final int cHeight = seekBar.getMeasuredHeight();
            final int hPadding = getPaddingLeft() + getPaddingRight();
            final int vPadding = getPaddingTop() + getPaddingBottom();
            // Half the horizontal space left beside the bar's thickness (cHeight), e.g. w 100, no
            // padding and cHeight 40 give 30.
            final float x = (Math.max(0, w - hPadding) - cHeight) * 0.5f;
            ViewGroup.LayoutParams lp = seekBar.getLayoutParams();
            // The un-rotated width becomes the inner height, so after turning the bar runs the
            // wrapper's full height.
            lp.width = Math.max(0, h - vPadding);
            lp.height = LayoutParams.WRAP_CONTENT;
            seekBar.setLayoutParams(lp);
            // Pivot is the top-left corner in LTR and the top-right corner, at the bar's length,
            // in RTL.
            ViewCompat.setPivotX(seekBar, (isLayoutLtr) ? 0 : Math.max(0, h - vPadding));
            ViewCompat.setPivotY(seekBar, 0);

            switch (direction) {
                // A clockwise 90° turn about the top-left swings the bar to the left of the pivot,
                // so it is shifted right by cHeight + x. With x 30 and cHeight 40 it then spans 30
                // to 70.
                case 90:
                    ViewCompat.setRotation(seekBar, 90);

                    if (isLayoutLtr) {
                        ViewCompat.setTranslationX(seekBar, cHeight + x);
                        ViewCompat.setTranslationY(seekBar, 0);
                    } else {
                        ViewCompat.setTranslationX(seekBar, -x);
                        ViewCompat.setTranslationY(seekBar, cWidth);
                    }

                    break;
                // A 270° turn swings the bar above the pivot, so it is shifted down by its length
                // (cWidth) and right by x. Angles other than 90 and 270 leave rotation and
                // translation as they were.
                case 270:
                    ViewCompat.setRotation(seekBar, 270);

                    if (isLayoutLtr) {
                        ViewCompat.setTranslationX(seekBar, x);
                        ViewCompat.setTranslationY(seekBar, cWidth);
                    } else {
                        ViewCompat.setTranslationX(seekBar, -(cHeight + x));
                        ViewCompat.setTranslationY(seekBar, 0);
                    }

                    break;
            }
        }
    }

    /**
     * Only the first child counts, and only if it is a VerticalSeekBar; otherwise the result is
     * null.
     */
    private VerticalSeekBar getChildSeekBar() {
        VerticalSeekBar seekBar = null;
        View child = (getChildCount() > 0) ? getChildAt(0) : null;

        if (child instanceof VerticalSeekBar) {
            seekBar = (VerticalSeekBar) child;
        }

        return seekBar;
    }
}
