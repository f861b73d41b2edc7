/*
 * Shows one ImageView dot per page inside a LinearLayout and widens the dot of the selected page.
 * setCount adds or removes dots to match the page count and then selects the first one.
 * setSelectedPosition resets every dot's width, margins and drawable before widening the chosen
 * dot, so it relies on setCount having created the dots. With one page or none the view is made
 * INVISIBLE, so it keeps its layout space.
 */
package com.norsato.widget.infiniteview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.niuniu.beautycam.R;

public class IndicatorView extends LinearLayout {
    private int itemWidth;
    private int itemHeight;
    private int selectedWidth;
    private int itemSpacing;
    private int unselectedDrawable = R.drawable.banner_indicator_unselected;
    private int selectedDrawable = R.drawable.banner_indicator_selected;

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                com.tormero.easycamera.beaytysnap.beautycam.R.styleable.InfiniteViewIndicator);

        // Styleable index 3 feeds the dot width, 0 its height, 2 the selected width and 1 the
        // spacing; the defaults are 5, 5, 12 and 10 dp, converted with dpToPx.
        itemWidth = (int) ta.getDimension(3, dpToPx(context, 5));
        itemHeight = (int) ta.getDimension(0, dpToPx(context, 5));
        selectedWidth = (int) ta.getDimension(2, dpToPx(context, 12));
        itemSpacing = (int) ta.getDimension(1, dpToPx(context, 10));
        ta.recycle();
    }

    /**
     * 设置选中的指示点位置
     *
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        // Zero or one dot hides the indicator and leaves the existing dots untouched.
        if (getChildCount() <= 1) {
            setVisibility(INVISIBLE);
            requestLayout();
            return;
        }

        // An out-of-range position is ignored, so the previous selection stays drawn.
        if (selectedPosition >= getChildCount() || selectedPosition < 0) {
            return;
        }

        setVisibility(VISIBLE);
        // Every dot is reset first, which undoes an earlier widened dot and the shrunken margins
        // beside it.
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            if (i == 0) {
                params.leftMargin = itemSpacing;
            }

            params.rightMargin = itemSpacing;

            params.width = itemWidth;
            ((ImageView) getChildAt(i)).setImageResource(unselectedDrawable);
        }

        LayoutParams params = (LayoutParams) getChildAt(selectedPosition).getLayoutParams();
        params.width = selectedWidth;

        // The extra width of the selected dot comes out of the margins on both its sides: with 5
        // px dots, 12 px selected and 10 px spacing, (12 - 5) / 2 = 3, so both neighbouring
        // margins drop to 7 px and the row grows by only 1 px.
        if (selectedPosition == 0) {
            params.leftMargin = itemSpacing - ((selectedWidth - itemWidth) / 2);
        } else {
            ((LayoutParams) getChildAt(selectedPosition - 1).getLayoutParams()).rightMargin = itemSpacing - ((selectedWidth - itemWidth) / 2);
        }

        params.rightMargin = itemSpacing - ((selectedWidth - itemWidth) / 2);

        ((ImageView) getChildAt(selectedPosition)).setImageResource(selectedDrawable);
        requestLayout();
    }

    public void setCount(int count) {
        if (count <= 1) {
            setVisibility(INVISIBLE);
            requestLayout();
            return;
        }
        setVisibility(VISIBLE);
        // Grows by appending dots; only a dot added at index 0, meaning the row was empty, gets a
        // left margin.
        if (count > getChildCount()) {
            for (int i = getChildCount(); i < count; i++) {
                LayoutParams params = new LayoutParams(itemWidth, itemHeight);
                ImageView item = new ImageView(getContext());
                item.setImageResource(unselectedDrawable);
                if (i == 0) {
                    params.leftMargin = itemSpacing;
                }
                params.rightMargin = itemSpacing;
                addView(item, params);
            }
        } else {
            // Shrinks by removing dots from the end.
            int removeCount = getChildCount() - count;
            for (int i = 0; i < removeCount; i++) {
                if (getChildCount() > 0) removeViewAt(getChildCount() - 1);
            }
        }

        // Every count change moves the selection back to the first dot, which also reapplies all
        // widths and margins.
        setSelectedPosition(0);
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 gives
        // 13.75 + 0.5, which truncates to 14.
        return (int) ((dp * scale) + 0.5f);
    }
}
