/*
 * Relays filter-panel events into a BeautyEffectFragment by writing the chosen group and filter
 * indices into its fields and calling its listener when one is set. A selected filter is reported
 * with a flag that is true only while needsRefresh is false. A select-by-id sets pendingApply and
 * closes the effect, and a list scroll opens FilterCenterActivity.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import com.renvozo.template.bean.Filter;
import com.tormero.easycamera.beaytysnap.beautycam.filter.FilterUpdateListener;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.FilterCenterActivity;

class BeautyEffectListener implements FilterUpdateListener {

    final BeautyEffectFragment fragment;

    BeautyEffectListener(BeautyEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClicked(int groupNumber) {

    }

    @Override
    public void onFilterSelected(int filterId, Filter filter, int color, boolean keepEdge) {
        if (filter != null) {
            fragment.groupIndex = filter.getGroupNumber();
            fragment.filterIndex = filter.getFilterId();
            if (fragment.listener != null) {
                fragment.listener.onFilterSelected(filter, fragment.needsRefresh == false);
            }
        }
        // Cleared even when filter is null, so the next non-null selection is reported with true.
        fragment.needsRefresh = false;
    }

    @Override
    public void onSelectFilter(int groupId, int selectedFilterId) {
        fragment.pendingApply = true;
        fragment.groupIndex = groupId;
        fragment.filterIndex = selectedFilterId;
        if (fragment.listener != null) fragment.listener.onEffectClosed();
    }

    @Override
    public void onFilterChanged(Filter filter) {

    }

    @Override
    public void onListScrolled() {
        // With no arguments bundle, the origin handed on is 2.
        int from = fragment.getArguments() == null ? 2 : fragment.getArguments().getInt("EXTRA_FROM");
        FilterCenterActivity.start(fragment.activity, from);
    }

    @Override
    public void onGroupClicked(int filterId, int progress) {

    }
}
