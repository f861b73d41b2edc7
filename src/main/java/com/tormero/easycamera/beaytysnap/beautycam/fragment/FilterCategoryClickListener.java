/*
 * Handles a tap on a filter category row in the sort list. It reads the row position from the
 * view's tag and fetches that group from the fragment's sortList. When the group's sort order
 * differs from the current one, it updates the fragment, view model and saved config, refreshes
 * the list and scrolls to the row.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.view.View;

import com.norsato.statistics.MtAnalyticsAgent;
import com.tormero.easycamera.beaytysnap.beautycam.data.FilterGroupInfo;

import app.config.FilterConfig;

class FilterCategoryClickListener implements View.OnClickListener {

    final BeautyFilterEffectNewFragment.SortViewHolder holder;
    final BeautyFilterEffectNewFragment fragment;

    FilterCategoryClickListener(BeautyFilterEffectNewFragment.SortViewHolder holder, BeautyFilterEffectNewFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold a boxed int set by the adapter; any other tag makes the cast or
        // unboxing throw.
        int position = (int) view.getTag();
        FilterGroupInfo groupInfo = (FilterGroupInfo) fragment.sortList.get(position);
        // Tapping the category that is already current does nothing: no refresh, no scroll and no
        // analytics event.
        if (groupInfo != null && groupInfo.getSortOrder() != fragment.currentIndex) {
            fragment.currentIndex = groupInfo.getSortOrder();
            fragment.viewModel.setBeautyLevel(fragment.currentIndex);
            FilterConfig.setCurrentSort(fragment.activity, fragment.currentIndex);
            fragment.sortAdapter.notifyDataSetChanged();
            fragment.binding.sortRecyclerView.smoothScrollToPosition(position);
            MtAnalyticsAgent.logEventKeyValue("filter_cat_click", "source", "拍后");
        }
    }
}
