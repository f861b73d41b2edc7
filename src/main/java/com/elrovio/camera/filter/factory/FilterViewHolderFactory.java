/*
 * Picks the list row kind for each filter item from its group number and inflates the matching
 * holder: the original entry, the "more" entry, or a normal filter entry. Every holder receives
 * the lightText flag given to the constructor. The callback is read only inside createViewHolder,
 * so setFilterCallback must run before holders are created for them to get it.
 */
package com.elrovio.camera.filter.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elrovio.camera.beauty.ProcessedImage;
import com.elrovio.camera.filter.bean.FilterItem;
import com.elrovio.camera.filter.holder.BaseFilterViewHolder;
import com.elrovio.camera.filter.holder.FilterItemViewHolder;
import com.elrovio.camera.filter.holder.MoreFilterViewHolder;
import com.elrovio.camera.filter.holder.OriginalFilterViewHolder;
import com.facebook.R;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

/**
 * 滤镜列表子项 ViewHolder 工厂。
 */
public class FilterViewHolderFactory implements ViewHolderFactory<FilterItem<FilterGroup, Filter>> {

    /**
     * Group number 0 selects this type in getItemViewType.
     */
    public static final int TYPE_ORIGINAL = 0;              // 原图 ViewHolder
    public static final int TYPE_NORMAL = 1;                // 正常滤镜数据
    /**
     * Group number -100 selects this type.
     */
    public static final int TYPE_MORE = 2;                  // 更多分支

    private boolean lightText;
    /**
     * Passed only to normal holders, and only when lightText is false.
     */
    private ProcessedImage filterCallback;  // 滤镜回调

    public FilterViewHolderFactory() {
        // With no argument, holders use light (white) text.
        this(true);
    }

    public FilterViewHolderFactory(boolean lightText) {
        super();
        this.lightText = lightText;
    }

    public void setFilterCallback(ProcessedImage filterCallback) {
        this.filterCallback = filterCallback;
    }

    @Override
    public BaseFilterViewHolder<FilterItem<FilterGroup, Filter>> createViewHolder(Context context, int type, ViewGroup parent) {
        LayoutInflater inflate = LayoutInflater.from(context);
        BaseFilterViewHolder<FilterItem<FilterGroup, Filter>> holder;
        // The default branch handles TYPE_NORMAL and also any unknown type value, so every call
        // returns a non-null holder.
        switch (type) {
            case TYPE_ORIGINAL: {
                holder = new OriginalFilterViewHolder(inflate.inflate(com.niuniu.beautycam.R.layout.ori_filter_item_new, parent, false), lightText);
                break;
            }
            case TYPE_MORE: {
                holder = new MoreFilterViewHolder(inflate.inflate(com.niuniu.beautycam.R.layout.more_filter_view_holder, parent, false), lightText);
                break;
            }
            default: {
                holder = new FilterItemViewHolder(inflate.inflate(com.niuniu.beautycam.R.layout.filter_item_view_holder, parent, false), lightText);
                // In light-text mode the callback is never attached, so those holders always load
                // asset thumbnails instead of rendered previews.
                if (!lightText) {
                    ((FilterItemViewHolder) holder).setCallback(filterCallback);
                }
                break;
            }
        }
        return holder;
    }

    @Override
    public int getItemViewType(FilterItem<FilterGroup, Filter> item) {
        // A null item or a null group falls through to TYPE_NORMAL. For example, -100 gives
        // TYPE_MORE, 0 gives TYPE_ORIGINAL, and 7 gives TYPE_NORMAL.
        if (item != null) {
            FilterGroup group = item.getGroup();
            if (group != null) {
                if (group.getNumber() == 0) {
                    return TYPE_ORIGINAL;
                } else if (group.getNumber() == -100) {
                    return TYPE_MORE;
                }

            }
        }
        return TYPE_NORMAL;
    }
}
