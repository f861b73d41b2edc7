/*
 * Shows a short-lived overlay with the current filter's name, a coloured group tag, a description,
 * a paid icon and a divider. The constructor hides the root view, wraps the child views found in
 * AnimatableView, and submits FilterInitTask, which sets filterProvider and initialized from
 * another thread. showFilter waits for that flag, then calls updateContent to fill the texts from
 * the provider's TemplateBean and starts the fade-in animations. Unless the display is pinned, it
 * schedules a fade-out on a main-thread Handler.
 */
package com.elrovio.camera.mvp.ar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.util.SubscriptionUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ViewUtils;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.explain.FilterInfoSource;
import com.elrovio.camera.mvp.explain.FilterTypeProvider;
import com.elrovio.camera.mvp.widget.AnimatableView;
import com.renvozo.library.common.device.DensityUtil;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.TemplateBean;
import app.config.SubscribeStore;
import com.niuniu.beautycam.R;

public class FilterNameView {
    /**
     * SHORT_DELAY delays the divider animation. LONG_DELAY plus FADE_IN_DURATION (1000 + 500 =
     * 1500 ms) is how long an unpinned display waits before fading out.
     */
    private static final int SHORT_DELAY = 100;
    private static final int LONG_DELAY = 1000;
    private View rootView;
    Context context;
    AnimatableView<TextView> groupNameView;
    AnimatableView<TextView> filterNameTipView;
    AnimatableView<TextView> filterExplainView;
    AnimatableView<ImageView> freeIconView;
    AnimatableView<View> dividerView;
    /**
     * Replaced by FilterInitTask. updateContent is public and uses whichever provider is assigned
     * when it is called.
     */
    FilterInfoSource filterProvider = new FilterTypeProvider();
    /**
     * Starts at 1, so a first updateTopMargin call with mode 1 changes no margin.
     */
    private int layoutMode = 1;
    private GradientDrawable cornerBackground;
    /**
     * Bound to the main looper, so the scheduled fade-out runs on the UI thread.
     * removeCallbacksAndMessages(null) clears any pending fade-out.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set true by showFilter and reset by the scheduled fade-out. A pinned display never schedules
     * one, so it stays true.
     */
    boolean shown = false;
    private boolean pinned = false;
    private static final int FADE_IN_DURATION = 500;
    private static final int FADE_OUT_DURATION = 500;

    /**
     * Written by FilterInitTask on a background thread and read on the UI thread, which is why it
     * is volatile.
     */
    volatile boolean initialized = false;

    public FilterNameView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        rootView.setVisibility(View.GONE);
        cornerBackground = new GradientDrawable();
        // The 7 dp rounded drawable is reused as the group tag's background, with its colour reset
        // on each update.
        cornerBackground.setCornerRadius(DensityUtil.dpToPxFloat(7.0F));
        bindViews();
        initProvider();
    }

    private void initProvider() {
        TaskExecutor.submit(new FilterInitTask(this, "initNameProvider"));
    }

    private void bindViews() {
        TextView groupNameView = rootView.findViewById(R.id.tv_group_name);
        if (groupNameView != null) {
            this.groupNameView = new AnimatableView<>(groupNameView);
        }
        ImageView ivFree = rootView.findViewById(R.id.tv_free);
        SubscriptionUtils.loadImage(context, ivFree, SubscribeStore.getVipIcon(),R.drawable.filter_explain_vip_icon);
        if (ivFree != null) {
            this.freeIconView = new AnimatableView<>(ivFree);
        }
        TextView filterNameTipView = rootView.findViewById(R.id.tv_filter_name_tip);
        if (filterNameTipView != null) {
            this.filterNameTipView = new AnimatableView<>(filterNameTipView);
        }
        TextView filterExplainView = rootView.findViewById(R.id.tv_filter_explain);
        // The explanation text is fixed at three quarters of the screen width, for example 810 px
        // on a 1080 px screen.
        int maxExplainWidth = (int) (DensityUtil.getScreenWidth() * 3f / 4);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) filterExplainView.getLayoutParams();
        layoutParams.width = maxExplainWidth;
        filterExplainView.setLayoutParams(layoutParams);
        if (filterExplainView != null) {
            this.filterExplainView = new AnimatableView<>(filterExplainView);
        }
        View dividerView = rootView.findViewById(R.id.v_line);
        if (dividerView!=null){
            this.dividerView = new AnimatableView<>(dividerView);
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        ViewUtils.setVisible(rootView);
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Passes true to animateOut; fadeOutInstant differs only by passing false.
     */
    final void fadeOut(AnimatableView animationView, int animationDuration) {
        if (animationView != null) {
            animationView.animateOut(animationDuration, true);
        }
    }

    /**
     * Recomputes the margin only when the mode changes. In mode 2, with topHeight 300 px at
     * density 3, the margin is max(300 + 30, 228) = 330 px; in any other mode it is 76 dp.
     */
    public void updateTopMargin(int layoutMode, int topHeight) {
        if (this.layoutMode != layoutMode) {
            this.layoutMode = layoutMode;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            int verticalDefaultMargin = DensityUtil.dpToPx(76.0F);
            int topMargin = (layoutMode == 2)
                    ? Math.max(topHeight + DensityUtil.dpToPx(10.0F), verticalDefaultMargin) : verticalDefaultMargin;
            layoutParams.topMargin = topMargin;
            rootView.setLayoutParams(layoutParams);
        }
    }

    public void hide() {
        ViewUtils.setGone(rootView);
    }

    public void showFilter(Filter filter, FilterGroup group, boolean specifiedFilter, boolean userAction) {
        // Shows nothing before the provider is ready. If updateContent fails, it has already
        // hidden the view.
        if (!initialized || !updateContent(filter, group)) {
            return;
        }
        if (rootView != null) {
            // A specifiedFilter display is pinned and skips the scheduled fade-out below.
            pinned = specifiedFilter;
            rootView.setAlpha(1f);
            rootView.setVisibility(View.VISIBLE);
            // Cancels a running root animation and any pending fade-out, so an earlier display
            // cannot hide this one partway through.
            rootView.animate().cancel();
            handler.removeCallbacksAndMessages(null);
            // End styles are passed through to AnimatableView: 3 for user actions and 4 otherwise,
            // while the explanation always uses 2.
            fadeIn(groupNameView, FADE_IN_DURATION,
                    userAction ? 3 : 4,
                    0);
            fadeIn(filterExplainView, FADE_IN_DURATION,
                    2,
                    0);
            fadeIn(filterNameTipView, FADE_IN_DURATION,
                    userAction ? 3 : 4,
                    0);
            fadeIn(freeIconView, FADE_IN_DURATION,
                    userAction ? 3 : 4,
                    0);
            // The divider uses animateTo with SHORT_DELAY rather than animateIn, so it starts 100
            // ms after the other views.
            animateView(dividerView, FADE_OUT_DURATION,
                    userAction ? 3 : 4,
                    SHORT_DELAY);

            shown = true;

            if (specifiedFilter) {
                return;
            }

            handler.removeCallbacksAndMessages(null);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeOut(groupNameView, FADE_OUT_DURATION);
                    fadeOut(filterExplainView, FADE_OUT_DURATION);
                    fadeOut(filterNameTipView, FADE_OUT_DURATION);
                    fadeOut(freeIconView, FADE_OUT_DURATION);
                    fadeOutInstant(dividerView,FADE_OUT_DURATION);
                    fadeOut(freeIconView, FADE_OUT_DURATION);
                    shown = false;
                }
            }, LONG_DELAY + FADE_IN_DURATION);
        }
    }

    private void animateView(AnimatableView animationView, int animationDuration, @AnimatableView.EndStyle int endStyle, int delay) {
        if (animationView != null) {
            animationView.animateTo(endStyle, animationDuration, delay);
        }
    }

    private void fadeIn(AnimatableView animationView, int animationDuration, @AnimatableView.EndStyle int endStyle, int delay) {
        if (animationView != null) {
            animationView.animateIn(endStyle, animationDuration, delay);
        }
    }

    private void fadeOutInstant(AnimatableView animationView, int animationDuration) {
        if (animationView != null) {
            animationView.animateOut(animationDuration, false);
        }
    }

    public void setFreeIconVisible(boolean isVisible) {
        if (freeIconView == null || freeIconView.getView() == null) {
            return;
        }
        if (isVisible) {
            ViewUtils.setVisible(freeIconView.getView());
        } else {
            ViewUtils.setGone(freeIconView.getView());
        }
    }

    public boolean updateContent(Filter filter, FilterGroup filterGroup) {
        // A filter with id 0 and no group gets a placeholder group numbered 0, so it can still
        // show its name. Group id 0 then hides the tag and description below.
        if (filter != null && filter.getFilterId() == 0 && filterGroup == null) {
            filterGroup = new FilterGroup();
            filterGroup.setNumber(0);
        }
        // When the view is hidden and false is returned, showFilter aborts.
        if (filter == null || filterGroup == null) {
            hide();
            return false;
        }
        String filterName = filter.getName();
        int groupId = filterGroup.getNumber();
        int filterId = filter.getFilterId();
        TemplateBean item = filterProvider.getFilterInfo(context, filterGroup, filter);
        if (item == null) {
            hide();
            return false;
        }
        if (groupNameView != null && groupNameView.getView() != null) {
            // The group tag and description appear only when both the filter id and group id are
            // non-zero.
            boolean showResultDescriptions = filterId != 0 && groupId != 0;
            if (showResultDescriptions) {
                ViewUtils.setVisible(groupNameView.getView());
                groupNameView.getView().setText("#" + item.getGroupName());
                int color;
                try {
                    // The item's colour string is parsed. If parsing fails, the fixed fallback
                    // colour is used and the tag is still shown.
                    color = Color.parseColor(item.getColor());
                    cornerBackground.setColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                    cornerBackground.setColor(0x97B1CF);
                }
                groupNameView.getView().setBackground(cornerBackground);
            } else {
                ViewUtils.setGone(groupNameView.getView());
            }
        }

        if (dividerView!=null&&dividerView.getView()!=null){
            ViewUtils.setVisible(dividerView.getView());
        }

        if (filterExplainView != null && filterExplainView.getView() != null) {
            boolean showResultDescriptions = filterId != 0 && groupId != 0;
            if (showResultDescriptions) {
                ViewUtils.setVisible(filterExplainView.getView());
                filterExplainView.getView().setText(item.getDescription());
            } else {
                ViewUtils.setGone(filterExplainView.getView());
            }
        }

        if (filterNameTipView != null && filterNameTipView.getView() != null) {
            ViewUtils.setVisible(filterNameTipView.getView());
            filterNameTipView.getView().setText(filterName);
        }

        if (freeIconView != null && freeIconView.getView() != null) {
            // Whether the icon shows is decided by FilterUtils.isPaidGroupLocked for this group
            // id.
            setFreeIconVisible(FilterUtils.isPaidGroupLocked(context, groupId));
        }
        return true;
    }
}
