/*
 * Two-tab switcher between the "FILTER" and "ONE_KEY" modes that slides its tab container so the
 * selected label sits at the view's centre. A click stores the old and new mode and calls
 * updateIndicator, which works out the container's translation from the label widths. Animated
 * moves leave the change report to SwitchAnimationListener, while unanimated ones report it
 * directly. Nothing moves until onSizeChanged has supplied the view size.
 */
package com.norsato.mypage.batchedit;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.comic.widget.StrokeTextView;
import com.norsato.util.common.ClickUtils;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.LayoutBatchEditSwitchTabBinding;

import java.util.ArrayList;
import java.util.List;

public class BatchEditSwitchTab extends RelativeLayout implements View.OnClickListener {
    private LayoutBatchEditSwitchTabBinding binding;
    private int width;
    private int height;
    String mode = "FILTER";
    String previousMode = "FILTER";
    OnModeSwitchListener modeSwitchListener;

    /**
     * tabViews and tabModes are parallel lists: the label at index i selects the mode at index i,
     * and they run in left-to-right order.
     */
    private List<StrokeTextView> tabViews = new ArrayList<>();
    private List<String> tabModes = new ArrayList<>();

    public interface OnModeSwitchListener {
        void onModeChanged(String from, String to);
    }

    public BatchEditSwitchTab(Context context) {
        this(context, null);
    }

    public BatchEditSwitchTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatchEditSwitchTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public String getMode() {
        return mode;
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, com.niuniu.beautycam.R.layout.layout_batch_edit_switch_tab, this, false);
        this.addView(binding.i());

        // 注册滤镜Tab
        tabViews.add(binding.titleText);
        tabModes.add("FILTER");
        // 注册一键Tab
        tabViews.add(binding.subtitleText);
        tabModes.add("ONE_KEY");

        // 绑定点击事件
        for (TextView view : tabViews) {
            view.setOnClickListener(this);
        }

        // 初始布局完成后，更新初始状态
        binding.titleText.post(() -> updateIndicator(false, true));
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        // Ids other than the two tabs fall back to "FILTER". Tapping the tab that is already
        // selected re-centres it but reports no change, since previousMode then equals mode.
        String targetMode = "FILTER";

        if (id == R.id.tv_filter) {
            targetMode = "FILTER";
        } else if (id == R.id.tv_one_key) {
            targetMode = "ONE_KEY";
        }

        previousMode = mode;
        mode = targetMode;
        updateIndicator(true, true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-centres without animation, and only when the bounds really changed.
        if (changed) {
            // 布局改变时，无动画地更新位置
            updateIndicator(false, false);
        }
    }

    private void updateIndicator(boolean animated, boolean notifyListener) {
        // Until onSizeChanged has run, width and height are 0 and nothing can be centred, which is
        // why initViews posts its first call to run after layout.
        if (width == 0 || height == 0) return;

        int index = tabModes.indexOf(mode);
        if (index < 0) return;

        // 计算当前选中项前面所有文字的总宽度
        int offset = 0;
        // offset becomes the distance from the container's left edge to the centre of the selected
        // label, and the translation moves that point to the view's centre. Example: labels 120
        // and 80 px wide in a 400 px view; "ONE_KEY" gives offset 120 + 40 = 160 and translation
        // 200 - 160 = 40, while "FILTER" gives offset 60 and translation 140.
        for (int i = 0; i < index; i++) {
            offset += tabViews.get(i).getWidth();
        }
        // 再加上当前文字宽度的一半
        offset += tabViews.get(index).getWidth() / 2;

        // 目标：让当前文字中心点对齐控件中心
        int targetTranslationX = width / 2 - offset;

        // Animated moves report the mode change from SwitchAnimationListener once the 200 ms slide
        // ends.
        if (animated) {
            binding.tabContainer.animate()
                    .translationX(targetTranslationX)
                    .setDuration(200)
                    .setListener(new SwitchAnimationListener(this))
                    .start();
        } else {
            // 非动画模式时，模式有变化则直接通知
            if (previousMode != mode && modeSwitchListener != null) {
                modeSwitchListener.onModeChanged(previousMode, mode);
            }
            binding.tabContainer.setTranslationX(targetTranslationX);
        }

        updateTabAppearance();
    }

    private void updateTabAppearance() {
        int index = tabModes.indexOf(mode);
        if (index < 0) return;

        // The selected label is fully opaque and the others are half transparent; every label is
        // repainted with black text on each pass.
        for (int i = 0; i < tabViews.size(); i++) {
            StrokeTextView view = tabViews.get(i);
            if (i == index) {
                view.setAlpha(1f);
            } else {
                view.setAlpha(0.5f);
            }
            view.setTextColor(Color.BLACK);
            view.setOutlineTextColor(0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    public void setOnModeSwitchListener(OnModeSwitchListener listener) {
        this.modeSwitchListener = listener;
    }

}
