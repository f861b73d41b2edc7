package com.renvozo.template.bean;

import android.content.Context;

import com.norsato.materialmanager.FilterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "collected" category shown before the packs: its filters are the collected ones, newest
 * collection first.
 */
public class SortFilterGroup extends FilterGroup {
    /**
     * Keeps only filters with isCollection 1; a null answer gives an empty list.
     */
    public void initFilterList(Context context) {
        List<Filter> collected = new ArrayList<>();
        List<Filter> all = FilterManager.getInstance(context).getFilters(context);
        if (all != null) {
            for (Filter filter : all) {
                if (filter.getIsCollection() == 1) collected.add(filter);
            }
        }
        // Newest collectTime first. Long.compare avoids the overflow that subtracting two longs
        // into an int can give. Equal times keep FilterManager's order, because Collections.sort
        // is stable.
        Collections.sort(collected, (a, b) -> Long.compare(b.getCollectTime(), a.getCollectTime()));
        filterList = collected;
    }
}
