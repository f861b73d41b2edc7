/*
 * Renders the "more" entry, ignoring the item's content. It sets the fixed label, picks the text
 * colour from lightText, and shows a tip icon whenever the application-wide FilterManager reports
 * group data.
 */
package com.elrovio.camera.filter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.materialmanager.FilterManager;
import com.elrovio.camera.filter.bean.FilterItem;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;

/**
 * 滤镜更多分类子项。
 */
public class MoreFilterViewHolder extends BaseFilterViewHolder<FilterItem<FilterGroup, Filter>> {

    private TextView moreText;                  // 更多文本
    private ImageView tipView;                  // 下载提示
    private boolean lightText;                  // 使用亮字体标志

    public MoreFilterViewHolder(View itemView) {
        this(itemView, true);
    }

    public MoreFilterViewHolder(View itemView, boolean lightText) {
        super(itemView);
        this.moreText = itemView.findViewById(R.id.tv_filter_name);
        this.tipView = itemView.findViewById(R.id.iv_filter_center_down_again_tip);
        this.lightText = lightText;
    }

    @Override
    protected void bind(Context context, FilterItem<FilterGroup, Filter> item) {
        moreText.setText(R.string.more);
        moreText.setTextColor(lightText ? Color.WHITE : Color.BLACK);
        if (tipView != null) {
            // The tip view may be absent, hence the null check. Its visibility is asked of
            // FilterManager again on every bind.
            tipView.setVisibility(FilterManager.getInstance(BaseApplication.getApplication()).hasGroupData() ? View.VISIBLE : View.GONE);
        }
    }
}
