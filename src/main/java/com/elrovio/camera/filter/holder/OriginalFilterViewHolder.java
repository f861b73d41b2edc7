/*
 * Renders the "original" entry. bind resets the selection flag and the default icon before writing
 * the name. setSelectedState swaps the icon to the selected drawable by handing setBindListener a
 * listener, or null when the entry is not selected.
 */
package com.elrovio.camera.filter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.camera.filter.bean.FilterItem;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;

/**
 * 滤镜原图子项。
 */
public class OriginalFilterViewHolder extends BaseFilterViewHolder<FilterItem<FilterGroup, Filter>> {

    private TextView nameText;                          // 滤镜名
    private ImageView thumbView;                        // 滤镜缩略图
    private SelectedStateListener selectedState;        // 选中状态回调
    private boolean lightText;                          // 使用亮字体标志

    public OriginalFilterViewHolder(View itemView) {
        this(itemView, true);
    }

    public OriginalFilterViewHolder(View itemView, boolean lightText) {
        super(itemView);
        this.lightText = lightText;
        this.thumbView = itemView.findViewById(R.id.iv_filter);
        this.nameText = itemView.findViewById(R.id.tv_filter_name);
        this.selectedState = new SelectedStateListener();
    }

    @Override
    protected void bind(Context context, FilterItem<FilterGroup, Filter> bean) {
        // With a null context nothing is reset, so a recycled view keeps its previous look.
        if (context == null) {
            return;
        }
        // The reset runs before the null-bean check, so a recycled holder never keeps a selected
        // icon even when there is no filter to name.
        itemView.setSelected(false);
        thumbView.setImageResource(R.drawable.ori_camera_filter_ic_new);
        if (bean == null || bean.getFilter() == null) {
            return;
        }
        nameText.setTextColor(lightText ? Color.WHITE : Color.BLACK);
        nameText.setText(bean.getFilter().getName());
    }

    public void setSelectedState(boolean selected) {
        // When not selected, null is passed instead of a listener, and the default icon set in
        // bind stands.
        setBindListener(selected ? selectedState : null);
    }

    /**
     * 选中状态回调
     */
    class SelectedStateListener implements BindListener<FilterItem<FilterGroup, Filter>> {
        @Override
        public void onBind(Context context, FilterItem<FilterGroup, Filter> bean) {
            thumbView.setImageResource(R.drawable.filter_newui_selected);
        }
    }
}
