/*
 * A horizontally scrolling tab strip. populate builds a vertical container with a row of text tabs
 * above a thin indicator line, adds the bar to the given parent and registers a layout listener.
 * Each layout pass recomputes, in indicatorOffsets, the x position that centres the indicator
 * under every tab. A click recolours the tabs, scrolls the clicked one into view, slides the
 * indicator from the previous tab's offset to the new one and reports the tab to the listener.
 * populate must run before the first layout, because onLayout walks tabs and tabViews.
 */
package com.elrovio.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.library.util.display.DensityUtil;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorBar extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Sizes below are in dip and are turned into pixels through DensityUtil.dip2px wherever they
     * are used.
     */
    public static final int indicatorWidth = 18;
    private static final int tabHeight = 40;
    private static final int indicatorHeight = 2;
    private static final int startMargin = 25;
    private static final int tabSpacing = 30;
    private static final int endMargin = 25;
    List<Tab> tabs;
    /**
     * Left x of the indicator for each tab, indexed by tab position and measured from the same
     * origin as the tab row.
     */
    int[] indicatorOffsets;
    ImageView indicatorView;
    /**
     * Tab index the indicator currently rests on; the next click animates from this offset.
     */
    int currentIndex = 0;
    List<TextView> tabViews = new ArrayList<>();
    @Tab.TabType
    int selectedTab = Tab.TYPE_FIRST;

    static public class Tab {
        public static final int TYPE_FIRST = 0x00000001;
        public static final int TYPE_SECOND = 0x00000002;
        public static final int TYPE_THIRD = 0x00000004;

        @IntDef({TYPE_FIRST, TYPE_SECOND, TYPE_THIRD})
        @interface TabType {
        }

        private String text;
        @TabType
        private int type;

        public Tab(String text, @TabType int selectType) {
            this.text = text;
            this.type = selectType;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }

    public IndicatorBar(Context context) {
        super(context);
    }

    public interface TabClickListener {
        void onTabClick(Tab tab);
    }

    private TabClickListener clickListener;

    public void setOnTabClickListener(TabClickListener listener) {
        this.clickListener = listener;
    }

    public void setTabSelected(@Tab.TabType int selected) {
        this.selectedTab = selected;
        post(new TabSelectRunnable(this,selected));
    }

    /**
     * Does nothing on a null or empty list. Each tab's view id is set to its list position, which
     * onClick uses as the index into tabs, tabViews and indicatorOffsets.
     */
    public void populate(ViewGroup parentView, List<Tab> tabs) {
        if (tabs == null || tabs.size() == 0)
            return;
        this.tabs = tabs;

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 42)));
        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollBarEnabled(false);

        LinearLayout containerView = new LinearLayout(getContext());
        containerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.setOrientation(LinearLayout.VERTICAL);
        containerView.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout tabContainerView = new LinearLayout(getContext());
        tabContainerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), tabHeight)));
        tabContainerView.setBackgroundColor(Color.TRANSPARENT);
        tabContainerView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < tabs.size(); i++) {
            TextView tabView = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), tabHeight));
            // The first tab gets startMargin and later tabs get tabSpacing; the last tab also gets
            // endMargin, so a single tab has both.
            if (i == 0)
                lp.leftMargin = DensityUtil.dip2px(getContext(), startMargin);
            else
                lp.leftMargin = DensityUtil.dip2px(getContext(), tabSpacing);
            if (i == tabs.size() - 1)
                lp.rightMargin = DensityUtil.dip2px(getContext(), endMargin);

            tabView.setLayoutParams(lp);
            tabView.setText(tabs.get(i).getText());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(16);
            tabView.setId(i);
            tabView.setOnClickListener(this);
            tabContainerView.addView(tabView);
            tabViews.add(tabView);
        }
        containerView.addView(tabContainerView);

        LinearLayout indicatorContainerView = new LinearLayout(getContext());
        indicatorContainerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), indicatorHeight)));
        indicatorContainerView.setBackgroundColor(Color.TRANSPARENT);
        indicatorContainerView.setOrientation(LinearLayout.HORIZONTAL);

        indicatorView = new ImageView(getContext());
        indicatorView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.indicator_line_bg));
        indicatorView.setScaleType(ImageView.ScaleType.MATRIX);
        // The indicator is the only child of its row, so it sits at x=0; the animation's offsets
        // therefore act as absolute positions under the tabs.
        indicatorView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), indicatorWidth), DensityUtil.dip2px(getContext(), indicatorHeight)));
        indicatorContainerView.addView(indicatorView);
        containerView.addView(indicatorContainerView);

        addView(containerView);

        parentView.addView(this);

        // Sized to the tab count and filled on each layout pass, so offsets follow tab widths once
        // text is measured.
        indicatorOffsets = new int[tabs.size()];
        this.addOnLayoutChangeListener(new LayoutChangeListener(this));
    }

    public IndicatorBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        for (int i = 0; i < tabs.size(); i++) {
            TextView tabView = tabViews.get(i);
            // Example: a tab at x=100px and 60px wide, with an 18px indicator, gives 100 + (60 -
            // 18) / 2 = 121. Integer division drops half pixels.
            indicatorOffsets[i] = (int) tabView.getX() + (tabView.getWidth() - indicatorView.getWidth()) / 2;
        }
    }

    @Override
    public void onClick(View v) {
        int currentId = v.getId();
        // Ids beyond the tab list are ignored, which guards the lookups below.
        if (currentId>=tabs.size())
            return;

        for (int i = 0; i < tabViews.size(); i++) {
            if (i == currentId) {
                tabViews.get(i).setTextColor(Color.WHITE);
            } else {
                // 0x80FFFFFF is white at about half alpha, so unselected tabs are dimmed.
                tabViews.get(i).setTextColor(0x80FFFFFF);
            }
        }
        //滑动TabView
        TextView tabView = tabViews.get(currentId);
        // If the tab's right edge is past the visible area, scroll so that edge lands tabSpacing
        // inside the right side. Example: x=500, width 60, bar 400, spacing 90 gives
        // scrollTo(250), and the edge shows at 560 - 250 = 310 = 400 - 90.
        if (tabView.getX() + tabView.getWidth() - getScrollX() > getWidth()) {
            scrollTo((int) (tabView.getX() + tabView.getWidth() - getWidth() + DensityUtil.dip2px(getContext(), tabSpacing)), 0);
        } else if (tabView.getX() < getScrollX()) {
            // The first tab scrolls fully to 0 so its startMargin shows; other tabs keep a
            // tabSpacing gap to their left.
            if (currentId == 0) {
                scrollTo(0, 0);
            } else
                scrollTo((int) tabView.getX() - DensityUtil.dip2px(getContext(), tabSpacing), 0);
        }

        //移动滑动指示器
        Animation animation = new TranslateAnimation(indicatorOffsets[currentIndex], indicatorOffsets[currentId], 0, 0);
        // Updated only after the animation has been built from the old index.
        currentIndex = currentId;
        // Without fill-after the indicator would jump back to x=0 when the animation ends, since
        // the view itself never moves.
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        indicatorView.startAnimation(animation);
        // The listener is optional; the tab is recoloured and the indicator moves whether or not
        // one is set.
        if (clickListener != null)
            clickListener.onTabClick(tabs.get(currentIndex));
    }

}
