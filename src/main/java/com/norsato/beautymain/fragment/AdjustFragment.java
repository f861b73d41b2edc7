/*
 * Image-adjustment screen backed by an OpenGL surface, where a horizontal list offers ten
 * adjustment types and one shared mirror seek bar edits whichever is selected. Each item keeps its
 * own slider value, so selecting an item reconfigures the bar's range and restores that value.
 * Every drag event goes through applyAdjust, which stores the raw value, turns it into a signed
 * intensity for centered types, shows a tip and forwards it to the controller, with the release
 * event marked final. GL setup runs in a background task once the entrance animation ends.
 * initItems must run before setupViews because the seek bar setup selects the first item.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.beautymain.data.AdjustItemBean;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.FastLinearLayoutManager;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.IconFrontView;

import app.beauty.tune.AdjustPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调整Fragment
 */

public class AdjustFragment extends BaseOpenGLFragment implements MirrorSeekBar.OnMirrorSeekBarTouchListener {
    /**
     * Receives every intensity; applyAdjust skips forwarding while it is null.
     */
    AdjustPresenter controller;
    /**
     * List order is the on-screen order, and the first entry is the initial selection.
     */
    private final List<AdjustItemBean> items = new ArrayList<>();
    private MirrorSeekBar seekBar;
    private AdjustAdapter adapter;
    /**
     * Selected item, read by every seek bar callback and by bindItem; selectItem in setupSeekBar
     * sets it before any of those can run.
     */
    AdjustItemBean currentItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_adjust, container, false);
        // Must come before setupViews, since selecting items.get(0) there fails on an empty list.
        initItems();
        setupViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(com.niuniu.beautycam.R.string.beauty_main_adjust);
        //显示对比按钮
        contrastButton.setBackgroundResource(com.niuniu.beautycam.R.drawable.beauty_contrast_btn_new_ic_normal);
        contrastButton.setVisibility(View.VISIBLE);

    }

    private void setupViews(View view) {
        setupSeekBar(view);
        //设置列表
        setupList(view);

    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        // GL setup waits until the entrance animation has finished.
        initGl();
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        // Builds a map holding "是" or "否" for each item label, depending on whether the item moved
        // from its default.
        Map<String, Object> args = new HashMap<>(32);
        for (int i = 0; i < items.size(); i++) {
            putLabel(items.get(i), args);
        }

    }

    @Override
    protected String initProcessor() {
        return null;
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        return null;
    }

    private void setupList(View view) {
        RecyclerView recyclerView = view.findViewById(com.niuniu.beautycam.R.id.rv_adjust_list);
        // With no item animator, notifyItemChanged redraws a row without the default change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new FastLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new AdjustAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {
        // Pressing the bar shows the current value as a tip and sends a non-final update.
        applyAdjust(currentItem.getType(), seekBar.getProgress(), false);
    }

    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress) {
        applyAdjust(currentItem.getType(), progress, false);
    }

    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        // The final update sends the value stored by the last progress event, not the progress
        // argument.
        applyAdjust(currentItem.getType(), currentItem.getValue(), true);
    }

    @Override
    public void onTouchCancel() {

    }

    private void setupSeekBar(View view) {
        seekBar = view.findViewById(com.niuniu.beautycam.R.id.sb_beauty);
        seekBar.setOnMirrorSeekBarTouchListener(this);

        // 默认选择第一个点亮
        selectItem(items.get(0));
    }

    private void initItems() {
        // Each entry gives its type, a title resource, the string resource applyAdjust also uses
        // as the tip name, and the starting value: 100 for centered types, 0 for Sharpen,
        // HightLight and Fade. Saturation and Fade pass a drawable resource and an extra false
        // flag instead.
        AdjustItemBean adjustItemBean = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Light,
                com.niuniu.beautycam.R.string.if_brightness, android.support.v7.appcompat.R.string.Widget_AppCompat_ActionBar_TabView, 100);
        items.add(adjustItemBean);

        items.add(new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Contrast, com.niuniu.beautycam.R.string.if_contrast,
                android.support.v7.appcompat.R.string.Widget_AppCompat_ActionButton_CloseMode, 100));

        items.add(new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Sharpen,  com.niuniu.beautycam.R.string.if_definition,
                android.support.v7.appcompat.R.string.Widget_AppCompat_AutoCompleteTextView, 0));
        items.add(new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Saturation, com.niuniu.beautycam.R.drawable.beauty_adjust_saturation_btn_ic_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_Light_PopupMenu_Overflow, 100, false));

        items.add(new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Temperature, com.niuniu.beautycam.R.string.if_temperature,
                android.support.v7.appcompat.R.string.Widget_AppCompat_ActionButton, 100));

        items.add(new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Dark, com.niuniu.beautycam.R.string.if_halation,
                android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton, 100));

        items.add(new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_FillLight, com.niuniu.beautycam.R.string.if_filllight,
                android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText_Inverse, 100));

        items.add(new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_HightLight,  com.niuniu.beautycam.R.string.if_hightlight,
                android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton_CloseMode, 0));

        items.add(new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Shadow,  com.niuniu.beautycam.R.string.if_shadow,
                android.support.v7.appcompat.R.string.Widget_AppCompat_Light_Spinner_DropDown_ActionBar, 100));

        items.add(new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Fade, com.niuniu.beautycam.R.drawable.beauty_adjust_fade_color_btn_ic_sel,
                android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText, 0, false));

    }

    public static AdjustFragment newInstance(MTGLSurfaceView glSurfaceView) {
        AdjustFragment adjustFragment = new AdjustFragment();
        // The GL surface is handed over before the fragment is attached, so initGl can use it
        // after the entrance animation.
        adjustFragment.setGlSurfaceView(glSurfaceView);
        return adjustFragment;
    }

    // 供列表点击回调选择一项
    static void callSelectItem(AdjustFragment fragment, AdjustItemBean item) {
        fragment.selectItem(item);
    }

    /**
     * 选择一项
     *
     * @param item 选中项
     */
    private void selectItem(AdjustItemBean item) {
        currentItem = item;
        // The seek bar range depends on whether the type starts from zero or from a centre.
        switch (currentItem.getType()) {
            case Type_Sharpen:
            case Type_HightLight:
            case Type_Fade:
                // One-sided types run from 0 to 100 and start at 0.
                seekBar.setRange(0, 100, 0, false);
                break;
            default:
                // Centered types run from 0 to 200 with 100 as the third argument, matching their
                // default value and the minus-100 offset in applyAdjust.
                seekBar.setRange(0, 200, 100, true);
                break;
        }
        // Restores this item's last stored value, so switching items keeps each setting.
        seekBar.setProgress(currentItem.getValue());
    }

    private void applyAdjust(AdjustItemBean.AdjustTypeEnum type, int intensity, boolean isFanal) {
        // The raw slider value is stored before any offset, so reselecting the item puts the
        // slider back where it was.
        currentItem.setValue(intensity);
        String name = "";
        switch (type) {
            case Type_Light:
                name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ActionBar_TabView);
                // Centered types are shifted to a signed intensity: slider 150 becomes +50 and
                // slider 40 becomes -60.
                intensity -= 100;
                break;
            case Type_Contrast:
                name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ActionButton_CloseMode);
                intensity -= 100;
                break;
            case Type_Sharpen:
                name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_AutoCompleteTextView);
                break;
            case Type_Saturation:
                name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_PopupMenu_Overflow);
                intensity -= 100;
                break;
            case Type_Fade:
                name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText);
                break;
            case Type_Dark:
                name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton);
                intensity -= 100;
                break;
            case Type_HightLight:
                name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton_CloseMode);
                break;
            case Type_Shadow:
                name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_Spinner_DropDown_ActionBar);
                intensity -= 100;
                break;
            case Type_FillLight:
                name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText_Inverse);
                intensity -= 100;
                break;
            case Type_Temperature:
                name = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ActionButton);
                intensity -= 100;
                break;
            default:
                break;
        }

        // The tip is hidden on release and otherwise shows the signed value, e.g. "+ 50", "- 60"
        // or "0".
        if (isFanal) {
            hideSeekbarTips();
        } else {
            if (intensity > 0) {
                showSeekbarTips(name, "+ " + intensity);
            } else if (intensity < 0) {
                showSeekbarTips(name, "- " + (-intensity));
            } else {
                showSeekbarTips(name, String.valueOf(intensity));
            }
        }

        if (controller != null) {
            // The controller gets the signed intensity, not the raw slider value.
            controller.setAdjust(currentItem.getType(), intensity, isFanal);
        }

    }

    /**
     * 贴入标签
     *
     * @param item 需要添加标签项
     * @param args Map 类型数据
     */
    private void putLabel(AdjustItemBean item, Map args) {
        int value = item.getValue();
        AdjustItemBean.AdjustTypeEnum type = item.getType();
        switch (type) {
            case Type_HightLight:
            case Type_Sharpen:
            case Type_Fade:
                // One-sided items count as changed when not 0, centered items when not 100.
                args.put(item.getLabel(), value != 0 ? "是" : "否");
                break;
            default:
                args.put(item.getLabel(), value != 100 ? "是" : "否");
                break;
        }
    }

    private void initGl() {
        // Skipped while the activity is gone or finishing; otherwise GL init runs behind the
        // waiting dialog.
        if (activity != null && !activity.isFinishing()) {
            showWaitingDialog();
            TaskExecutor.executeFast(new AdjustInitTask(this, "Adjust InitGL"));
        }
    }

    private class AdjustAdapter extends RecyclerView.Adapter<AdjustFragment.AdjustViewHolder> {

        @Override
        public AdjustFragment.AdjustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(com.niuniu.beautycam.R.layout.item_beauty_adjust, parent, false);
            return new AdjustFragment.AdjustViewHolder(itemView);
        }

        private AdjustItemBean getItem(int position) {
            // Out-of-range positions yield null, and onBindViewHolder then leaves the row unbound.
            if (null != items && position >= 0 && position <= items.size() - 1) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final AdjustFragment.AdjustViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            AdjustItemBean adjustItemBean = getItem(position);
            if (adjustItemBean == null) {
                return;
            }
            holder.bindItem(adjustItemBean);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class AdjustViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reference to the outer fragment kept on each holder.
         */
        final AdjustFragment fragment = AdjustFragment.this;
        TextView nameView;
        ImageView thumbnailView;
        private IconFrontView iconFontView;

        public AdjustViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(com.niuniu.beautycam.R.id.tv_name);
            thumbnailView = itemView.findViewById(com.niuniu.beautycam.R.id.civ_thumbnail);
            iconFontView = itemView.findViewById(com.niuniu.beautycam.R.id.civ_thumbnail_icon_font);
        }

        /**
         * Finds the first list entry with the same type and redraws only that row; nothing happens
         * for a null item or an empty list.
         */
        final void refreshItem(AdjustItemBean item) {
            if (items == null || items.isEmpty() || item == null) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                if (item.getType() == items.get(i).getType()) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }

        private void bindItem(AdjustItemBean item) {
            nameView.setText(item.getSubtitleId());
            // Selection is decided by type, so only the row matching currentItem's type is
            // highlighted.
            boolean isSelected = item.getType() == currentItem.getType();

            thumbnailView.setSelected(isSelected);
            nameView.setSelected(isSelected);
            // Enabled items show the icon-font glyph from the title resource; others show an image
            // from getTitleId.
            if (item.isEnabled()) {
                iconFontView.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.GONE);
                iconFontView.setText(item.getTitleResId());
            } else {
                iconFontView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailView.setImageResource(item.getTitleId());

            }
            // A new click listener ties this holder to the bound item on each bind, since rows are
            // recycled.
            itemView.setOnClickListener(new AdjustItemClickListener(this, item));
        }
    }
}
