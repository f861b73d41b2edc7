/*
 * A strip of mode tabs that slides its container so the selected tab sits under the view's center.
 * Clicks and setCameraMode update captureMode and previousMode. moveIndicator then computes the
 * offset from the tab widths and moves the container, with or without animation. It tells the
 * CameraModeSwitchListener when the mode differs and refreshes the tab styles. Positioning waits
 * for onSizeChanged to supply a non-zero size, and onLayout repeats it whenever the layout
 * changes.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.comic.widget.StrokeTextView;
import com.norsato.statistics.FacebookAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.statistics.StatisticsManager;
import com.norsato.util.ViewUtils;
import com.norsato.util.common.ClickUtils;
import com.elrovio.camera.mvp.CameraFlags;
import com.renvozo.library.common.display.DensityUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraSwitchTabBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机模式切换Tab
 */

public class CameraSwitchTab extends RelativeLayout implements View.OnClickListener {
    @CameraFlags.CameraMode
    int captureMode = 0;
    int previousMode = 0;

    /**
     * tabViews and tabModes are parallel lists: the tab at index i selects the mode at index i, in
     * the order built by initViews.
     */
    private List<StrokeTextView> tabViews = new ArrayList<>();
    private List<Integer> tabModes = new ArrayList<>();

    /**
     * Last size from onSizeChanged; moveIndicator does nothing while either value is zero.
     */
    private int viewWidth, viewHeight;

    CameraModeSwitchListener modeSwitchListener;
    private CameraSwitchTabBinding binding;

    private int ratioStyle;
    private boolean tabHidden;

    public CameraSwitchTab(Context context) {
        this(context, null);
    }

    public CameraSwitchTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSwitchTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @CameraFlags.CameraMode
    public int getCaptureMode() {
        return captureMode;
    }

    private void initViews(Context context) {
        // Inflated without attaching and then added, so the binding's root becomes a child of this
        // layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.camera_switch_tab, this, false);
        addView(binding.getRoot());

        // Registration order, not the binding field names, fixes each tab's index: fourth, first,
        // third and second map to modes 2, 0, 3 and 1, and the second tab starts hidden.
        tabViews.add(binding.fourthTabText);
        tabModes.add(2);

        tabViews.add(binding.firstTabText);
        tabModes.add(0);

        tabViews.add(binding.thirdTabText);
        tabModes.add(3);

        tabViews.add(binding.secondTabText);
        tabModes.add(1);
        binding.secondTabText.setVisibility(GONE);


        for (TextView textView : tabViews) {
            textView.setOnClickListener(this);
        }

        // Posted so the tabs have been measured. If no mode was set before it runs, previousMode
        // and captureMode are both 0, so it only positions the container and styles the tabs.
        binding.firstTabText.post(() -> moveIndicator(false, true));

        if (tabHidden) {
            binding.fourthTabText.setVisibility(GONE);
        }
    }

    private void refreshTabStyle() {
        int selectTabIndex = tabModes.indexOf(captureMode);
        if (selectTabIndex < 0) {
            return;
        }

        for (int i = 0; i < tabViews.size(); i++) {
            StrokeTextView tv = tabViews.get(i);
            // The selected tab is opaque and the others are half transparent. Ratio style 3 uses
            // white text with a translucent dark outline; any other style uses black text with no
            // outline.
            tv.setAlpha(i == selectTabIndex ? 1 : 0.5f);
            if (ratioStyle == 3) {
                tv.setTextColor(0xFFFFFFFF);
                tv.setOutlineTextColor(0x33000000);
            } else {
                tv.setTextColor(0xFF000000);
                tv.setOutlineTextColor(0);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (modeSwitchListener != null && modeSwitchListener.isSwitchLocked()) {
            return;
        }

        // Ids other than video, comic and movie leave mode 0; the movie case runs on into the
        // empty default branch and keeps its 3.
        int newMode = 0;

        switch (v.getId()) {
            case R.id.tv_video:
                FacebookAnalyticsAgent.logEvent2(v.getContext(), "camera click video");
                newMode = 2;
                break;
            case R.id.tv_comic:
                FacebookAnalyticsAgent.logEvent2(v.getContext(), "camera click anime");
                newMode = 1;
                break;
            case R.id.tv_movie:
                newMode = 3;
            default:
                break;
        }

        // previousMode is updated even when the same tab is clicked, and the equal values then
        // suppress both the listener callback and the statistics below.
        previousMode = captureMode;
        captureMode = newMode;

        moveIndicator(true, true);

        // Each real mode change logs one statistics event code, chosen by the new mode.
        if (newMode != previousMode) {
            if (newMode == 1) {
                MtAnalyticsAgent.logEventWithParams("selfie_anime", null);

                StatisticsManager.getInstance().addEvent("210");
            } else if (newMode == 3) {
                MtAnalyticsAgent.logEvent("selfie_movie");

                StatisticsManager.getInstance().addEvent("212");
            } else if (newMode == 2) {
                StatisticsManager.getInstance().addEvent("211");
            } else if (newMode == 0) {
                StatisticsManager.getInstance().addEvent("215");
            }
        }
    }

    private void moveIndicator(boolean animate, boolean notify) {
        // Before the first size change the offset can't be computed, so nothing moves and no
        // listener is told.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int selectTabIndex = tabModes.indexOf(captureMode);
        if (selectTabIndex < 0) {
            return;
        }
        // The selected tab's center is the summed widths of the tabs before it in list order, plus
        // half its own width. For example, with 100 px tabs, index 2 and a 400 px view, center is
        // 250 and toX is 200 - 250 = -50.
        int center = 0;
        for (int i = 0; i < selectTabIndex; i++) {
            View tab = tabViews.get(i);
            center += tab.getWidth();
        }
        center += tabViews.get(selectTabIndex).getWidth() / 2;
        int toX = (viewWidth / 2) - center;

        if (animate) {
            // The listener is called from onAnimationEnd, so it hears about the switch only after
            // the 300 ms slide finishes.
            binding.container.animate().translationX(toX).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (previousMode != captureMode) {
                        if (modeSwitchListener != null) {
                            modeSwitchListener.onModeSwitched(previousMode, captureMode, notify);
                        }
                    }
                }
            }).start();
        } else {
            // Without animation, the listener is told before the translation is applied.
            if (previousMode != captureMode) {
                if (modeSwitchListener != null) {
                    modeSwitchListener.onModeSwitched(previousMode, captureMode, notify);
                }
            }
            binding.container.setTranslationX((float) toX);
        }

        // Styles are refreshed right away in both branches, not when the animation ends.
        refreshTabStyle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Because previousMode stays different from captureMode after a switch, a later layout
        // change calls the listener again, this time with notify false.
        if (changed) {
            moveIndicator(false, false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void setCameraMode(@CameraFlags.CameraMode int newMode) {
        // Programmatic changes take the unanimated path and pass notify true to the listener when
        // the mode differs.
        previousMode = captureMode;
        captureMode = newMode;
        moveIndicator(false, true);
    }

    public void setOnCameraModeSwitchListener(CameraModeSwitchListener listener) {
        modeSwitchListener = listener;
    }

    public void setRatioStyle(int ratioStyle) {
        this.ratioStyle = ratioStyle;
        refreshTabStyle();

        // Styles are refreshed first using the new ratioStyle; style 3 also swaps the indicator
        // dot drawable.
        if (ratioStyle == 3) {
            binding.icon.setImageResource(R.drawable.camera_switch_tab_point_full);
        } else {
            binding.icon.setImageResource(R.drawable.camera_switch_tab_point);
        }
    }

    public void setShortScreen(boolean shortScreen) {
        // Short screens get 5 dp above the indicator icon and 30 dp below the tab row, versus 9
        // and 37 dp otherwise.
        if (shortScreen) {
            ViewUtils.setMarginTop(binding.icon, DensityUtil.dp2px(5));
            ViewUtils.setMarginBottom(binding.tabLayout, DensityUtil.dp2px(30));
        } else {
            ViewUtils.setMarginTop(binding.icon, DensityUtil.dp2px(9));
            ViewUtils.setMarginBottom(binding.tabLayout, DensityUtil.dp2px(37));
        }
    }

    public void hideComicTab() {
        tabHidden = true;
        if (binding != null) {
            binding.fourthTabText.setVisibility(GONE);
        }
    }
}
