/*
 * Vertical layout that builds an icon view above a title TextView from the IconFrontLayout
 * styleable, centered horizontally with a margin between them. Both children copy the layout's
 * pressed state. Press feedback can optionally dim the whole layout to half alpha. The setters
 * change icon and title color or size after inflation.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.library.util.display.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class IconFrontLayout extends LinearLayout {
    private IconFrontView iconView;
    private TextView titleView;
    private boolean pressAlphaEnabled;

    public IconFrontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        iconView = new IconFrontView(context);
        titleView = new TextView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconFrontLayout);
        // Styleable indices read: 0 icon color, 1 title margin, 2 icon size, 3 icon text, 4 press
        // alpha flag, 5 title color, 6 title size, 7 title text. Dimension defaults are 35dp, 3dp
        // and 12dp, and the colors default to black.
        pressAlphaEnabled = typedArray.getBoolean(4, false);
        int iconTextSize = typedArray.getDimensionPixelSize(2, DensityUtil.dpToPx(35));
        int iconColor = typedArray.getColor(0, Color.BLACK);
        String iconText = typedArray.getString(3);
        int titleTextSize = typedArray.getDimensionPixelSize(6, DensityUtil.dpToPx(12));
        int titleMargin = typedArray.getDimensionPixelSize(1, DensityUtil.dpToPx(3));
        int titleColor = typedArray.getColor(5, Color.BLACK);
        String titleText = typedArray.getString(7);
        typedArray.recycle();
        // Sizes from attributes are already pixels, hence COMPLEX_UNIT_PX.
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
        iconView.setTextColor(iconColor);
        iconView.setText(iconText);
        iconView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setTextColor(titleColor);
        titleView.setText(titleText);
        titleView.setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The children take their drawable state from the layout, so state-list colors follow
        // presses on the layout.
        titleView.setDuplicateParentStateEnabled(true);
        iconView.setDuplicateParentStateEnabled(true);
        addView(iconView);
        addView(titleView);
        // addView gave the title default LinearLayout params, so the cast holds. The margin is set
        // before the first layout pass.
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        lp.topMargin = titleMargin;
    }
    public void setIconColor(int color) {
        if (iconView != null)
            iconView.setTextColor(color);
    }

    public void setIconSize(int size) {
        // Unlike the attribute sizes, size here is in dp and converted, so 20 means 20dp.
        if (iconView != null)
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(size));
    }


    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Dims only when the press-alpha attribute was true: 0.5 while pressed and 1 otherwise,
        // replacing any alpha set elsewhere.
        if (pressAlphaEnabled) {
            if (pressed) {
                setAlpha(0.5f);
            } else {
                setAlpha(1f);
            }
        }
    }

    public void setTextColor(int color) {
        if (titleView != null)
            titleView.setTextColor(color);
    }

    /**
     * size is in dp and converted to pixels, as in setIconSize.
     */
    public void setTitleSize(int size) {
        if (titleView != null)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(size));
    }
}
