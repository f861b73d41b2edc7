package com.renvozo.template.bean;

import android.content.Context;
import com.norsato.materialmanager.FilterManager;
import java.util.ArrayList;
import java.util.List;

/**
 * The "recommended" category: the filters marked as recommended; the first is the one offered.
 */
public class FilterRecommendGroup extends FilterGroup {
    private boolean select;

    /**
     * Keeps only filters with isRecommend 1, in FilterManager's order; a null answer gives an
     * empty list. Replaces any list getFilterList loaded.
     */
    public void initFilterList(Context context) {
        List<Filter> recommended = new ArrayList<>();
        List<Filter> all = FilterManager.getInstance(context).getFilters(context);
        if (all != null) {
            for (Filter filter : all) {
                if (filter.getIsRecommend() == 1) recommended.add(filter);
            }
        }
        filterList = recommended;
    }

    /**
     * Null before initFilterList, or when nothing is recommended.
     */
    public Filter getRecommendFilter() {
        List<Filter> list = filterList;
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
